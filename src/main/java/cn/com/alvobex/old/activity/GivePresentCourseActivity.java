/*
 * Shows the user's gifted courses in a list and opens the matching player when one is tapped.
 * loadSignLectures fills signLectures and the adapter from the server. The item listener then
 * stores the tapped item's kid and type in fields and branches on the type. Type 2 goes through
 * dispatchByLiveType to the customized playback screen for livetype 1, or to a replay SDK login
 * that opens ReplayActivity for livetype 2. Type 3 opens RecordActivity with the whole list. An
 * EventBus event with value 1 reloads the list; registration happens in onStart and removal in
 * onDestroy.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.GivePresentCourseAdapter;
import cn.com.alvobex.old.api.SignLecturesApi;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.bean.LiveInfo;
import cn.com.alvobex.old.cc.activity.ReplayActivity;
import cn.com.alvobex.old.event.OffsetHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.SignLeactureModel;
import cn.com.alvobex.old.playback.CusomizedPlayBackActivity;
import cn.com.alvobex.old.data.UserManager;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import component.toolkit.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GivePresentCourseActivity extends BaseActivity{
    private ImageView backImageView;
    private TextView titleTextView;
    private RecyclerView recyclerView;
    private GivePresentCourseAdapter adapter;
    private List<SignLeactureModel> signLectures = new ArrayList<>();
    private List<LectureBean> lectureBeans = new ArrayList<>();
    /**
     * kid and courseType hold the last tapped item's values and are read later by the helpers that
     * open the players.
     */
    private String kid = "";
    private int courseType = 0;

    /**
     * Hides loading on any result but replaces the list only when it is non-empty, so a failed or
     * empty load keeps what is already shown. The field and the adapter end up holding the same
     * list, so click positions index the rows on screen.
     */
    private void loadSignLectures() {
        showLoadingCancelable(true);
        new SignLecturesApi(this, new FetchResultListener<ArrayList<SignLeactureModel>>() {
            @Override
            public void onResult(ArrayList<SignLeactureModel> signLectures, ErrorMsg error) {
                showLoadingCancelable(false);
                if (signLectures != null && signLectures.size() > 0) {
                    GivePresentCourseActivity.this.signLectures.clear();
                    GivePresentCourseActivity.this.signLectures = signLectures;
                    adapter.setNewData(signLectures);
                }
            }
        });
    }

    private void handleLiveReplay(String subKId, SignLeactureModel signLecture) {
        // Proceeds only for course type 2, the value the click handler stored before dispatching
        // here.
        if (2 == Integer.valueOf(GivePresentCourseActivity.this.courseType)) {
            playReplay(subKId, signLecture);
        }
    }

    // 登录回放后打开回放页
    private void playReplay(String subKId, SignLeactureModel signLecture) {
        // Fills the replay login from the item's ccinfo block: user, room, live and record ids
        // plus viewer name and token.
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        loginInfo.setUserId(signLecture.getCcinfo().getUserid());
        loginInfo.setRoomId(signLecture.getCcinfo().getRoomid());
        loginInfo.setLiveId(signLecture.getCcinfo().getLiveid());
        loginInfo.setRecordId(signLecture.getCcinfo().getRecordid());
        loginInfo.setViewerName(signLecture.getCcinfo().getViewername());
        loginInfo.setViewerToken(signLecture.getCcinfo().getViewertoken());
        final String loginKid = kid;

        // 课堂登录监听
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ReplayActivity opens only when getReplayLiveInfo() returns non-null after login.
                        if (DWLiveReplay.getInstance().getReplayLiveInfo() != null) {
                            Intent intent = new Intent(context, ReplayActivity.class);
                            // Uses kid as it was when this login started, matching subKId.
                            intent.putExtra("kid",loginKid);
                            intent.putExtra("sub_kid", subKId);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onException(DWLiveException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(exception.getLocalizedMessage());
                    }
                });
            }
        }, loginInfo);

        DWLiveReplay.getInstance().setSecure(true);
        DWLiveReplay.getInstance().startLogin();
    }

    private void openPlaybackActivity(String subKId, SignLeactureModel signLecture) {
        // A room id is required; without one only a toast is shown. The LiveInfo carries the
        // current user's uid, the item's nickname and room, and the stored kid, with the lecture
        // id as sub kid.
        if (!TextUtils.isEmpty(signLecture.getCcinfo().getRoomid())) {
            LiveInfo liveInfo = new LiveInfo();
            liveInfo.setUuid(UserManager.getInstance(context).getUid());
            liveInfo.setNickname(signLecture.getNickname());
            liveInfo.setRoomId(signLecture.getCcinfo().getRoomid());
            liveInfo.setKid(kid);
            liveInfo.setSub_kid(subKId);

            // Opens the playback screen only for course type 2.
            if (courseType == 2) {
                CusomizedPlayBackActivity.startCusomizedPlayBackActivity(GivePresentCourseActivity.this, liveInfo);
            }

        } else {
            ToastUtils.showText("roomId为空");
        }
    }

    /**
     * Live type 1 opens playback and 2 starts a replay login; any other value does nothing.
     */
    private void dispatchByLiveType(int livetype, String subKId, SignLeactureModel signLecture) {
        switch (livetype) {
            case 1:
                openPlaybackActivity(subKId, signLecture);
                break;
            case 2:
                handleLiveReplay(subKId, signLecture);
                break;
        }
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Taps are ignored while the list is empty. The tapped item's lecture id becomes
                // subKId, and its kid and type are stored before branching so the helpers can read
                // them.
                if (signLectures != null && signLectures.size() > 0) {
                    int livetype = signLectures.get(position).getLivetype();
                    final String subKId = signLectures.get(position).getLectureid();
                    kid = signLectures.get(position).getKid();
                    courseType = signLectures.get(position).getType();

                    // Course types other than 2 and 3 do nothing.
                    switch (courseType) {
                        case 2:
                            dispatchByLiveType(livetype, subKId, signLectures.get(position));
                            break;
                        case 3:
                            // Rebuilt from every lecture on each tap, so repeated taps add no
                            // duplicates. With three lectures, tapping the second sends position 1
                            // and all three beans, each with its title, duration and video URL.
                            lectureBeans.clear();
                            for (int i = 0; i<signLectures.size(); i++) {
                                LectureBean lectureBean = new LectureBean();
                                lectureBean.setTitle(signLectures.get(i).getTitle());
                                lectureBean.setDuration(signLectures.get(i).getDuration());
                                lectureBean.setClassvideo(signLectures.get(i).getVideourl());
                                lectureBeans.add(lectureBean);
                            }
                            Intent intent = new Intent(GivePresentCourseActivity.this, RecordActivity.class);
                            intent.putExtra("type",0);
                            intent.putExtra("kid",kid);
                            intent.putExtra("sub_kid", subKId);
                            intent.putExtra("position",position);

                            // 传递一个集合列表
                            intent.putExtra("list", (Serializable) lectureBeans);

                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiftCourse(OffsetHolder offsetHolder) {
        // Only value 1 triggers a reload; other values are ignored.
        if (offsetHolder.value == 1) {
            loadSignLectures();
        }
    }

    @Override
    protected void initData() {
        backImageView = findViewById(R.id.id_back);
        backImageView.setOnClickListener(this);
        titleTextView = findViewById(R.id.title_name);
        titleTextView.setText("赠送课程");
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Starts with no data; loadSignLectures supplies the list.
        adapter = new GivePresentCourseAdapter(null);
        recyclerView.setAdapter(adapter);

        // The listener is attached before the first load, so taps work as soon as rows appear.
        setItemClickListener();
        loadSignLectures();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_present_course);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, pairing with the registration done in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times; this check keeps the activity registered only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
