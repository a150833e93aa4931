/*
 * Shows the details of one course and its lectures, and routes taps on those lectures and on a
 * service grid to other screens. onCreate reads kid, type, term and lectureId from the launching
 * intent, builds the views, fills a two-entry service grid and the season label, and wires the
 * click handlers. Every onResume fetches the course detail through CourseDetailApi and fills the
 * header, the teacher and contact rows and the lecture list. Lecture taps branch first on type and
 * then on each lecture's livetype, to a CC SDK live or replay login, to a customized live or
 * playback screen, or to RecordActivity. The click handlers read the state the fetch leaves behind
 * (lectures, tel, isWangzheban), and a new season pick rewrites term and fetches again.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.LectureListAdapter;
import cn.com.alvobex.old.adapter.ServiceFunctionAdapter;
import cn.com.alvobex.old.api.course.CourseDetailApi;
import cn.com.alvobex.bayuwen.bean.CourseDetailBean;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.bean.LiveInfo;
import cn.com.alvobex.bayuwen.bean.LiveInfoBean;
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;
import cn.com.alvobex.bayuwen.cc.activity.PcLivePlayActivity;
import cn.com.alvobex.old.cc.activity.ReplayActivity;
import cn.com.alvobex.old.data.UserManager;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.live.CustomizedLiveActivity;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.playback.CusomizedPlayBackActivity;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.view.ComplainTypePopWindow;
import cn.com.alvobex.old.widget.NoScrollGridView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 面授课的详情
 **/
public class FaceClassDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Course id from the "kid" extra; it is sent to CourseDetailApi and passed on as the "kid"
     * extra to every screen this activity opens.
     */
    private String kid = "";
    /**
     * The "0" default is replaced in onCreate by the "type" extra, which may be null; it is
     * expected to be a decimal string. Value 0 gives a grid of class information and customer
     * service, and 1 to 3 give learning materials and service centre. Lecture taps act only for 1,
     * 2 and 3.
     */
    private String type = "0";

    /**
     * 回退
     */
    private ImageView backButton;
    /**
     * 界面滚动容器
     */
    private NestedScrollView scrollView;
    /**
     * 课程详情
     */
    private ImageView courseTypeIcon;
    private TextView courseNameView;
    private TextView headTitleView;
    private LinearLayout seasonLayout;
    private TextView seasonView;
    private TextView teacherView;
    private TextView headmasterView;
    /**
     * 电话联系
     */
    private ImageView telephoneIcon;

    /**
     * Holds the two entries built in initData; which handler a tapped position reaches depends on
     * type.
     */
    private NoScrollGridView serviceGrid;
    private TextView emptyView2;

    // 电话
    private String tel = "";

    /**
     * Rebuilt by initData and handed to serviceAdapter in the same call.
     */
    private List<ServiceFunctionBean> serviceFunctions = new ArrayList<>();
    private ServiceFunctionAdapter serviceAdapter;
    /**
     * 课程列表，即讲章列表
     */
    private RecyclerView lectureList;
    private LectureListAdapter lectureAdapter;
    private List<LectureBean> lectures = new ArrayList<>();

    /**
     * Parsed from the response's type and passed to the lecture adapter's setDisplayMode; it keeps
     * its earlier value when the response's type is empty.
     */
    private int courseType = 0;

    /**
     * 是否是网校班，"1"是，非"1"不是
     * 网校班显示 "季节"，其他情况隐藏 "季节"
     */
    private String isWangzheban;
    /**
     * 1春，2夏，3秋，4冬
     */
    private String term = "";

    /**
     * 根据lectureId 滚动列表
     */
    private String lectureId ="";
    /**
     * 滚动列表标识
     */
    private boolean autoScrolled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_class_details);
        // The extras must be read before initViews, because initViews passes kid and term to the
        // lecture adapter. initData needs serviceGrid and seasonView, and initListener needs
        // lectureAdapter, so the three calls must run in this order. No data is fetched here; the
        // first fetch happens in onResume.
        kid = getIntent().getStringExtra("kid");
        type = getIntent().getStringExtra("type");
        term = getIntent().getStringExtra("term");
        lectureId = getIntent().getStringExtra("lectureId");
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        scrollView = findViewById(R.id.fd_nestedScrollView);

        backButton = findViewById(R.id.fd_return_iv);
        backButton.setOnClickListener(this);
        //课程信息
        courseTypeIcon = findViewById(R.id.fd_course_type);
        courseNameView = findViewById(R.id.fd_course_name);
        headTitleView = findViewById(R.id.headtitle);
        seasonLayout = findViewById(R.id.face_cd_season_layout);
        seasonView = findViewById(R.id.face_cd_season_tv);
        teacherView = findViewById(R.id.fd_course_teacher);
        headmasterView = findViewById(R.id.fd_headmaster);
        telephoneIcon = findViewById(R.id.fd_telephone);

        serviceGrid = findViewById(R.id.fd_service_function);

        emptyView2 = findViewById(R.id.tv_no_data);

        lectureList = findViewById(R.id.fd_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        lectureList.setLayoutManager(manager);
        // With nested scrolling off, the outer NestedScrollView scrolls the whole page, so
        // scrollToLecture scrolls scrollView rather than the list.
        lectureList.setNestedScrollingEnabled(false);


        lectureAdapter = new LectureListAdapter(this, lectures);
        // kid and term are given to the adapter once, here.
        lectureAdapter.setKid(kid);
        lectureAdapter.setTerm(term);
        lectureList.setAdapter(lectureAdapter);
    }

    @Override
    protected void initData() {
        // Clearing first means a repeated call rebuilds the grid instead of adding duplicate
        // entries.
        serviceFunctions.clear();
        // Example: type "2" falls into the shared 1 to 3 case, which adds learning materials and
        // then service centre in two columns. A value outside 0 to 3, or an empty type, leaves the
        // grid empty.
        if (!TextUtils.isEmpty(type)){
            int typeInt = Integer.valueOf(type);
            switch (typeInt) {

                case 0:
                    serviceFunctions.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.class_information), R.drawable.learning_materials_img));
                    serviceFunctions.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.customer_service_center), R.drawable.service_center_img));
                    serviceGrid.setNumColumns(2);
                    break;
                case 1:
                case 2:
                case 3:
                    serviceFunctions.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.learning_materials), R.drawable.learning_materials_img));
                    serviceFunctions.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.service_centre), R.drawable.service_center_img));
                    serviceGrid.setNumColumns(2);
                    break;

            }
        }
        serviceAdapter = new ServiceFunctionAdapter(this, serviceFunctions);
        serviceGrid.setAdapter(serviceAdapter);
        // Example: term "3" shows the autumn string. Any value outside 1 to 4 leaves whatever text
        // the layout already has.
        if (!TextUtils.isEmpty(term)){
            int termInt = Integer.valueOf(term);
            switch (termInt){
                case 1:
                    seasonView.setText(ResourceUtils.getString2(R.string.spring));
                    break;
                case 2:
                    seasonView.setText(ResourceUtils.getString2(R.string.summer));

                    break;
                case 3:
                    seasonView.setText(ResourceUtils.getString2(R.string.autumn));

                    break;
                case 4:
                    seasonView.setText(ResourceUtils.getString2(R.string.cold));
                    break;
            }
        }
    }

    private void initListener() {
        seasonLayout.setOnClickListener(this);
        telephoneIcon.setOnClickListener(this);
        // topLayout is inherited from BaseActivity; its clicks also reach this class's onClick,
        // which calls super.onClick first.
        topLayout.setOnClickListener(this);
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 match the two entries initData added, in the same order.
                int typeInt = Integer.valueOf(type);
                switch (typeInt){
                    case 0:
                        openInfoOrCustomerService(position);
                        break;
                    case 1:
                        openServiceForType1(position);
                        break;
                    case 2:
                        openServiceForType2(position);
                        break;
                    case 3:
                        openServiceForType3(position);
                        break;
                }
            }
        });
        lectureAdapter.setOnItemClickListener(new LectureListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps when no lectures are loaded.
                if (null == lectures || lectures.size() <= 0) return;
                String livetype = lectures.get(position).getLivetype();
                String lectureid = lectures.get(position).getLectureid();
                String isfinished = lectures.get(position).getIsfinished();
                String class_start_at = lectures.get(position).getClass_start_at();
                // Type 0 has no case below, so with type 0 or an empty type a lecture tap does
                // nothing.
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                int typeInt = Integer.valueOf(type);
                switch (typeInt){
                    case 1:
                        // The lecture's livetype is parsed to an int, and dispatchLectureClick
                        // uses it to choose between the customized screens and the CC SDK login.
                        dispatchLectureClick(Integer.valueOf(livetype), lectureid, isfinished, class_start_at, lectures.get(position).getLiveinfo());
                        break;
                    case 2:
                        dispatchLectureClick(Integer.valueOf(livetype), lectureid, isfinished, class_start_at, lectures.get(position).getLiveinfo());
                        break;
                    case 3:
                        // Type 3 opens RecordActivity with the tapped lecture's id and position
                        // and the whole current list, cast to Serializable so it can go in as an
                        // extra.
                        Intent intent = new Intent(FaceClassDetailsActivity.this, RecordActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("kid", kid);
                        intent.putExtra("sub_kid", lectureid);
                        intent.putExtra("position", position);
                        intent.putExtra("list", (Serializable) lectures);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, which covers the first load and refreshes the page after
        // the user returns from a lecture or service screen.
        loadCourseDetail();
    }

    /**
     * 加载面授的课程详情
     * **/
    private void loadCourseDetail() {
        HashMap<String,String> params = new HashMap<>();
        // term is sent only when it is set; after a season pick it holds the picked id.
        if(!TextUtils.isEmpty(term)){
            params.put("term",term);
        }
        new CourseDetailApi(this, kid, params, new FetchResultListener<CourseDetailBean>() {
            @Override
            public void onResult(CourseDetailBean bean, ErrorMsg msg) {
                if (bean != null) {
                    isWangzheban = bean.getIswangzheban();
                    // Only the exact string "1" shows the season picker; null or any other value
                    // hides it.
                    if("1".equals(isWangzheban)){
                        seasonLayout.setVisibility(View.VISIBLE);
                    }else{
                        seasonLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bean.getType())) {
                        courseType = Integer.valueOf(bean.getType());
                    }
                    //课程信息
                    if (!TextUtils.isEmpty(bean.getLabel())) {
                        GlideImageLoader.loadWithPlaceholder(context,courseTypeIcon,bean.getLabel(),R.drawable.course_type_round_default,R.drawable.course_type_round_default);
                    } else {
                        courseTypeIcon.setImageResource(R.drawable.course_type_round_default);
                    }

                    courseNameView.setText(bean.getTitle());
                    headTitleView.setText(bean.getTitle());
                    //设置headTitleView 的宽度 为全屏减 backButton右侧 -两边预留空间
                    ViewGroup.LayoutParams lp=headTitleView.getLayoutParams();
                    lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
                    // The title width is the screen width minus twice the back button's right edge
                    // and twice the dimension. Example: a 1080 px screen, a right edge of 120 and
                    // a dimension of 10 give 1080 − 240 − 20 = 820. getRight() is 0 until the
                    // button has been laid out.
                    lp.width=(int)(DensityUtils. getScreenWidth(context) - backButton.getRight() *2- getResources().getDimension(R.dimen.dyw_px_10 )*2);
                    headTitleView.setLayoutParams(lp);
                    teacherView.setText(String.format(ResourceUtils.getString2(R.string.class_detail_teacher),bean.getTname()));
                    String reatAs = bean.getHeadteacher();
                    String ssLert = bean.getHeadassistant();
                    // For label_type 6 or 7 the row shows the assistant's name and tel takes the
                    // assistant's phone; otherwise it shows the head teacher and the course tel.
                    // In both branches an empty name or phone hides its view, and onClick later
                    // dials whatever tel holds.
                    if (bean.getLabel_type() == 6 || bean.getLabel_type() == 7) {
                        if (TextUtils.isEmpty(ssLert)) {
                            headmasterView.setVisibility(View.GONE);
                        } else {
                            headmasterView.setText(String.format(ResourceUtils.getString2(R.string.small_class_teacher),ssLert));
                            headmasterView.setVisibility(View.VISIBLE);
                        }
                        tel = bean.getAssistant_tel();
                        if (TextUtils.isEmpty(tel)) {
                            telephoneIcon.setVisibility(View.GONE);
                        } else {
                            telephoneIcon.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (TextUtils.isEmpty(reatAs)) {
                            headmasterView.setVisibility(View.GONE);
                        } else {
                            headmasterView.setText(String.format(ResourceUtils.getString2(R.string.headmaster),reatAs));
                            headmasterView.setVisibility(View.VISIBLE);
                        }
                        //联系人
                        tel = bean.getTel();
                        if (TextUtils.isEmpty(tel)) {
                            telephoneIcon.setVisibility(View.GONE);
                        } else {
                            telephoneIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    if (null != lectures) {
                        // The old list is emptied and the field is then pointed at the response
                        // list. The lecture click listener reads this field, so tapped positions
                        // index the latest response.
                        lectures.clear();
                    }
                    List<LectureBean> list = bean.getLectures();
                    lectures = list;

                    if (null != lectures && lectures.size() > 0) {
                        // The display mode is set before the list so the adapter binds with the
                        // current course type.
                        lectureAdapter.setDisplayMode(courseType);
                        lectureAdapter.setLectures(lectures);
                        lectureAdapter.notifyDataSetChanged();

                        //根据lectureId 滚动列表
                        if (!autoScrolled && !TextUtils.isEmpty(lectureId)) {
                            for (int i = 0; i < lectures.size(); i++) {
                                if (lectureId.equals(lectures.get(i).getLectureid())) {
                                    scrollToLecture(i);
                                    break;
                                }
                            }
                        }

                        emptyView2.setVisibility(View.GONE);
                        lectureList.setVisibility(View.VISIBLE);
                    } else {
                        emptyView2.setVisibility(View.VISIBLE);
                        lectureList.setVisibility(View.GONE);
                    }
                } else {
                    // A null bean shows the empty view and, if an error came back, toasts its
                    // description.
                    emptyView2.setVisibility(View.VISIBLE);
                    lectureList.setVisibility(View.GONE);
                    if (null != msg) {
                        ToastUtils.t(msg.getDesc());
                    }
                }
            }
        });
    }



    /**
     * 根据直播课和直播状态跳转到不同的界面
     *
     * @param sub_kid 直播讲次id
     * @param isfinished 0未开始，1已结束，2进行中
     */
    private void startLiveByState(final String sub_kid, String isfinished, String class_start_at, LiveInfoBean info) {
        // Example trace: with type 1, isfinished "0" enters the live room only if DateUtil2 says
        // class_start_at has passed and otherwise toasts; "1" goes to replay and "2" goes to live.
        // Type 2 always goes to replay. An empty isfinished, an unmatched state or any other type
        // does nothing.
        int s_type = Integer.valueOf(type);
        switch (s_type) {
            case 1:
                if (!TextUtils.isEmpty(isfinished)) {
                    int liveState = Integer.valueOf(isfinished);
                    switch (liveState) {
                        case 0:
                            if (DateUtil2.isStarted(class_start_at)) {
                                enterLiveRoom(sub_kid, info);
                            } else {
                                ToastUtils.t("直播待开始");
                            }
                            break;
                        case 1:
                            enterReplayRoom(sub_kid, info);
                            break;
                        case 2:
                            enterLiveRoom(sub_kid, info);
                            break;
                    }
                }
                break;
            case 2:
                enterReplayRoom(sub_kid, info);
                break;
        }
    }

    /**
     * 进入直播间
     * @param subKid 课程id
     */
    private void enterLiveRoom(final String subKid, LiveInfoBean info) {
        // The CC SDK login fields are copied straight from the lecture's LiveInfoBean.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(info.getRoomid());
        loginInfo.setUserId(info.getUserid());
        loginInfo.setViewerName(info.getViewername());
        loginInfo.setViewerToken(info.getViewertoken());
        //设置登录监听
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onException(final DWLiveException eCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.t(eCode.getLocalizedMessage());

                    }
                });

            }

            @Override
            public void onLogin(TemplateInfo classInfo, Viewer roomInfo, RoomInfo liveStatus, PublishInfo liveInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The live screen gets only kid and sub_kid; the room itself comes from
                        // the DWLive session that just logged in.
                        Intent intent = new Intent(context, PcLivePlayActivity.class);
                        intent.putExtra("kid", kid);
                        intent.putExtra("sub_kid", subKid);
                        startActivity(intent);
                    }
                });
            }
        }, loginInfo);
        // The secure flag is set before startLogin so that it applies to this login.
        DWLive.getInstance().setSecure(true);
        DWLive.getInstance().startLogin();
    }

    /**
     * 进入回放间
     * @param subKid 课程id
     */
    private void enterReplayRoom(final String subKid, LiveInfoBean info) {
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(info.getUserid());
        replayLoginInfo.setRoomId(info.getRoomid());
        replayLoginInfo.setLiveId(info.getLiveid());
        replayLoginInfo.setRecordId(info.getRecordid());
        replayLoginInfo.setViewerName(info.getViewername());
        replayLoginInfo.setViewerToken(info.getViewertoken());
        //设置登录监听
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {

            @Override
            public void onException(final DWLiveException arg0) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.t(arg0.getLocalizedMessage());
                    }
                });
            }

            @Override
            public void onLogin(final TemplateInfo arg0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The replay screen opens only when the SDK returns replay info after
                        // login; otherwise the login ends with no screen and no message.
                        if (DWLiveReplay.getInstance().getReplayLiveInfo() != null) {
                            Intent intent = new Intent(context, ReplayActivity.class);
                            intent.putExtra("kid", kid);
                            intent.putExtra("sub_kid", subKid);
                            startActivity(intent);
                        }
                    }
                });
            }
        }, replayLoginInfo);
        DWLiveReplay.getInstance().setSecure(true);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * 跳转定制直播
     *
     * @param sub_kid 直播讲次id
     */
    private void openCustomizedLive(String sub_kid, String isFinished, String class_start_at, LiveInfoBean info) {

        // Without a roomId nothing opens and a toast is shown.
        if (!TextUtils.isEmpty(info.getRoomId())) {
            LiveInfo liveInfo = new LiveInfo();
            // The user id is set only when a logged-in user model exists; otherwise LiveInfo has
            // no uuid.
            UserModel userModel = UserManager.getUserModel(context);
            if (null != userModel) {
                liveInfo.setUuid(userModel.getUid());
            }
            liveInfo.setNickname(info.getNickname());
            liveInfo.setRoomId(info.getRoomId());
            liveInfo.setKid(kid);
            liveInfo.setSub_kid(sub_kid);
            // Uses the same type and state table as startLiveByState, but opens the customized
            // live and playback screens; type 2 always opens playback.
            int s_type = Integer.valueOf(type);
            switch (s_type) {
                case 1:
                    if (!TextUtils.isEmpty(isFinished)) {
                        int liveState = Integer.valueOf(isFinished);
                        switch (liveState) {
                            case 0:
                                if (DateUtil2.isStarted(class_start_at)) {
                                    CustomizedLiveActivity.startCustomizedActivity(this, liveInfo);
                                } else {
                                    ToastUtils.t("直播待开始");
                                }
                                break;
                            case 1:
                                if (info.isVod()) {
                                    CusomizedPlayBackActivity.startCusomizedPlayBackActivity(this, liveInfo);
                                } else {
                                    CusomizedPlayBackActivity.startCusomizedPlayBackActivity(this, liveInfo);
                                }
                                break;
                            case 2:
                                CustomizedLiveActivity.startCustomizedActivity(this, liveInfo);
                                break;
                        }
                    }
                    break;

                case 2:

                    if (info.isVod()) {
                        CusomizedPlayBackActivity.startCusomizedPlayBackActivity(this, liveInfo);
                    } else {
                        CusomizedPlayBackActivity.startCusomizedPlayBackActivity(this, liveInfo);
                    }
                    break;
            }

        } else {
            ToastUtils.t("roomId为空");
        }


    }

    //根据直播课和直播状态跳转到不同的界面
    private void dispatchLectureClick(int liveType, String sub_kid, String isFinished, String class_start_at, LiveInfoBean info) {
        // livetype 1 goes to the customized screens and 2 to the CC SDK login; any other value
        // ignores the tap.
        switch (liveType) {
            case 1:
                openCustomizedLive(sub_kid, isFinished, class_start_at, info);
                break;
            case 2:
                startLiveByState(sub_kid, isFinished, class_start_at, info);
                break;
        }
    }

    /**
     * 打开服务
     */
    private void openServiceForType1(int positon) {
        Intent intent = null;
        // Position 0 only toasts the coming-soon string, position 1 opens the service centre, and
        // any other position leaves intent null so nothing starts.
        switch (positon){
            case 0:
                ToastUtils.t(ResourceUtils.getString2(R.string.coming_soon));
                break;
            case 1:
                intent = new Intent(this, ServiceCentreActivity.class);
                break;

        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * 打开服务
     */
    private void openServiceForType2(int positon) {
        // Same mapping as openServiceForType1, used for type 2.
        Intent intent = null;
        switch (positon){
            case 0:
                ToastUtils.t(ResourceUtils.getString2(R.string.coming_soon));
                break;
            case 1:
                intent = new Intent(this, ServiceCentreActivity.class);
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * 打开服务
     */
    private void openServiceForType3(int positon) {
        // Same mapping as openServiceForType1, used for type 3.
        Intent intent = null;
        switch (positon){
            case 0:
                ToastUtils.t(ResourceUtils.getString2(R.string.coming_soon));
                break;
            case 1:
                intent = new Intent(this, ServiceCentreActivity.class);
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * 打开服务：班级信息或客服中心
     */
    private void openInfoOrCustomerService(int positon) {
        Intent intent = null;
        // Position 0 opens class information with type 0. Position 1 opens customer service and
        // passes isWangzheban, which stays null until a detail response has arrived.
        switch (positon){
            case 0:
                intent = new Intent(this, ClassInformationActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("kid", kid);
                break;
            case 1:
                intent = new Intent(this, CustomerServiceActivity.class);
                intent.putExtra("iswangzheban", isWangzheban);
                intent.putExtra("kid", kid);
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * 根据lectureId 滚动列表
     *
     * @param position position
     */
    private void scrollToLecture(final int position) {
        if (lectureList != null) {
            // The work is posted so it runs after the pending layout pass. getChildAt indexes the
            // list's current child views, and the child's top within the list is used as the
            // vertical distance to scroll the outer view. autoScrolled is set only when the child
            // exists, so a later reload can try again.
            lectureList.post(new Runnable() {
                @Override
                public void run() {
                    if (lectureList.getChildAt(position) != null) {
                        int y = lectureList.getChildAt(position).getTop();
                        scrollView.smoothScrollBy(0, y);
                        autoScrolled = true;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The back button finishes the activity, the phone icon dials, and the season row opens
        // the season picker.
        if (id == R.id.fd_return_iv) {
            finish();
        } else if (id == R.id.fd_telephone) {
            // tel holds the number chosen by the last detail response.
            if(!TextUtils.isEmpty(tel)){
                AppHelper.dialPhone(this,tel);
            }else{
                ToastUtils.t("tel为空");
            }

        } else if (id == R.id.face_cd_season_layout) {
            // The picked id becomes the new term and the picked text becomes the label; the detail
            // is then fetched again with that term.
            new ComplainTypePopWindow(context, 2, new ComplainTypePopWindow.ComplainTypePickListener() {
                @Override
                public void onTypePicked(String value, int typeId) {

                    seasonView.setText(value);
                    term = String.valueOf(typeId);
                    loadCourseDetail();

                }
            });
        }
    }
}
