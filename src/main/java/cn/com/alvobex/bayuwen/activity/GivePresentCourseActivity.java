/*
 * Lists the courses gifted to the user and opens the one tapped. GiftCourseListApi fills
 * signLectures, which item clicks index by position. A click stores the item's kid and type in
 * fields that startLive, openReplay and startReplay read later. Type 2 items are routed by live
 * type to live playback or to replay login, and type 3 items go to RecordActivity with the whole
 * list. A GiftCourseEvent with code 1 reloads the list whenever the activity is registered on
 * EventBus, from onStart until onDestroy.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.adapter.GivePresentCourseAdapter;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.bean.LiveInfo;
import cn.com.alvobex.old.cc.activity.ReplayActivity;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.SignLeactureModel;
import cn.com.alvobex.old.playback.CusomizedPlayBackActivity;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.com.alvobex.bayuwen.api.GiftCourseListApi;
import app.base.common.core.account.UserUtil;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 赠送课程
 */

public class GivePresentCourseActivity extends BaseActivity {

    public TextView titleView;
    public ImageView backButton;

    public RecyclerView recyclerView;
    public GivePresentCourseAdapter adapter;

    /**
     * Holds the last non-empty list from the server; click positions index straight into it, so it
     * must stay in step with what the adapter shows.
     */
    public List<SignLeactureModel> signLectures = new ArrayList<>();
    /**
     * Reused on each type 3 click: cleared and refilled from signLectures before being sent as a
     * Serializable extra.
     */
    public List<LectureBean> lectureBeans = new ArrayList<>();
    /**
     * kid and type hold the values of the most recently clicked item; the launch methods read
     * these fields instead of taking them as parameters.
     */
    public String kid = "";
    public int type = 0;

    @Override
    public String getTitleText() {
        return "赠送课程";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiftCourse(EventMessage.GiftCourseEvent event) {
        // Only code 1 reloads; any other code is ignored.
        if (event.code == 1) {//刷新列表
            loadData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart so the bus stops delivering to this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_present_course);
        initViews();
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText("赠送课程");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GivePresentCourseAdapter(null);
        recyclerView.setAdapter(adapter);
        setItemClickListener();
        loadData();
    }

    private void loadData() {
        // Called with true before the request and with false as soon as the callback arrives,
        // whether or not it carries data.
        setBackVisible(true);
        new GiftCourseListApi(this, new ResultCallback<ArrayList<SignLeactureModel>>() {
            @Override
            public void onResult(ArrayList<SignLeactureModel> signLeacture, ErrorMsg error) {
                setBackVisible(false);
                // A null or empty result leaves the previous list and adapter untouched, so a
                // failed refresh keeps showing the old courses.
                if (signLeacture != null && signLeacture.size() > 0) {
                    signLectures.clear();
                    // From here on the field refers to the returned list itself, the same list the
                    // adapter receives.
                    signLectures = signLeacture;
                    adapter.a(signLectures);
                }
            }
        });
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                if (signLectures != null && signLectures.size() > 0) {
                    int livetype = signLectures.get(position).getLivetype();
                    final String sub_kid = signLectures.get(position).getLectureid();
                    kid = signLectures.get(position).getKid();
                    type = signLectures.get(position).getType();
                    // Type 2 continues by live type through openLecture; type 3 opens the
                    // recording screen; any other type does nothing.
                    switch (type) {
                        case 2:
                            openLecture(livetype, sub_kid, signLectures.get(position));
                            break;
                        case 3:
                            lectureBeans.clear();
                            // Every item is copied, not just the clicked one: with five items and
                            // a click at position 2, the list holds five beans and position
                            // carries 2.
                            for (int i = 0; i < signLectures.size(); i++) {
                                LectureBean bean = new LectureBean();
                                bean.setTitle(signLectures.get(i).getTitle());
                                bean.setDuration(signLectures.get(i).getDuration());
                                bean.setClassvideo(signLectures.get(i).getVideourl());
                                lectureBeans.add(bean);
                            }
                            Intent intent = new Intent(GivePresentCourseActivity.this, RecordActivity.class);
                            // This extra is always 0, not the item's type.
                            intent.putExtra("type", 0);
                            intent.putExtra("kid", kid);
                            intent.putExtra("sub_kid", sub_kid);
                            intent.putExtra("position", position);

                            intent.putExtra("list", (Serializable) lectureBeans);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }


    /**
     * 开启听课
     */
    private void startLive(String sub_kid, SignLeactureModel signLeactureModel) {
        // An empty room id stops the launch and shows a toast instead.
        if (!TextUtils.isEmpty(signLeactureModel.getCcinfo().getRoomid())) {
            LiveInfo info = new LiveInfo();
            info.setUuid(UserUtil.getUserInfo(app).getUid());
            info.setNickname(signLeactureModel.getNickname());
            info.setRoomId(signLeactureModel.getCcinfo().getRoomid());
            info.setKid(kid);
            info.setSub_kid(sub_kid);
            // Reads the type field set by the last click; only type 2 hands the info on.
            if (type == 2) {
                CusomizedPlayBackActivity.a(this, info);
            }

        } else {
            ToastUtil.show("roomId为空");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }


    /**
     * 在这里做课程状态，开启直播或回放
     */
    private void openLecture(int status, String sub_kid, SignLeactureModel signLeactureModel) {
        // Status is the item's live type: 1 goes to startLive, 2 to replay login, and other values
        // are ignored.
        switch (status) {
            case 1:
                startLive(sub_kid, signLeactureModel);
                break;
            case 2:
                openReplay(sub_kid, signLeactureModel);
                break;
        }
    }

    /**
     * 开启回放
     */
    private void openReplay(String sub_kid, SignLeactureModel signLeactureModel) {

        if (Integer.valueOf(type) == 2) {
            //直播回放
            startReplay(sub_kid, signLeactureModel);
        }
    }

    /**
     * 直播回放的登录
     */
    private void startReplay(String lectureid, SignLeactureModel signLeactureModel) {
        // Every login value is copied from the item's ccinfo.
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId(signLeactureModel.getCcinfo().getUserid());
        info.setRoomId(signLeactureModel.getCcinfo().getRoomid());
        info.setLiveId(signLeactureModel.getCcinfo().getLiveid());
        info.setRecordId(signLeactureModel.getCcinfo().getRecordid());
        info.setViewerName(signLeactureModel.getCcinfo().getViewername());
        info.setViewerToken(signLeactureModel.getCcinfo().getViewertoken());
        // Copies kid now, so a later click that changes the field before login finishes does not
        // change which course this replay opens.
        final String replayKid = kid;
        DWLiveReplayLoginListener liveReplayLoginListiner = new DWLiveReplayLoginListener() {

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                GivePresentCourseActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // ReplayActivity opens only when the replay instance holds live info after
                        // login; otherwise nothing happens.
                        if (DWLiveReplay.getInstance().getReplayLiveInfo() != null) {
                            Intent i = new Intent(GivePresentCourseActivity.this.app, ReplayActivity.class);
                            i.putExtra("kid", replayKid);
                            i.putExtra("sub_kid", lectureid);
                            startActivity(i);
                        }
                    }
                });
            }

            @Override
            public void onException(final DWLiveException exception) {
                // Login errors are shown as a toast, posted to the UI thread.
                GivePresentCourseActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.showError(exception.getLocalizedMessage());
                    }
                });
            }
        };
        // Parameters and the secure flag are set on the shared replay instance before startLogin,
        // which then reports through the listener above.
        DWLiveReplay.getInstance().setLoginParams(liveReplayLoginListiner, info);
        DWLiveReplay.getInstance().setSecure(true);
        DWLiveReplay.getInstance().startLogin();

    }
}
