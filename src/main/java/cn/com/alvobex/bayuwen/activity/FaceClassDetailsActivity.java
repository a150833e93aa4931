/*
 * Shows a face-to-face class's detail screen. It reads the course id, page type, term and target
 * lecture from the launching intent, builds the service grid and season label, then fetches course
 * details on every resume to fill the header, contact line and lecture list. Taps are routed by
 * the page type: grid items open information, customer-service or service-centre screens, and
 * lecture rows open a recorded-lesson screen or a live or replay flow. Live lectures either start
 * an in-app room built from a LiveInfo or log in through the DWLive or DWLiveReplay SDK first. The
 * fields term, telephone, wangZheBan, classType and lectures are rewritten by each detail load and
 * read later by the click handlers.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.SubClassAdapter;
import cn.com.alvobex.bayuwen.bean.CourseDetailBean;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.bean.LiveInfo;
import cn.com.alvobex.bayuwen.bean.LiveInfoBean;
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;
import cn.com.alvobex.bayuwen.cc.activity.PcLivePlayActivity;
import cn.com.alvobex.old.cc.activity.ReplayActivity;
import cn.com.alvobex.old.live.CustomizedLiveActivity;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.playback.CusomizedPlayBackActivity;
import cn.com.alvobex.bayuwen.widget.NoScrollGridView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.lanberio.util.CommonUtils;

import app.base.common.core.adapter.ServiceFunctionAdapter;
import app.core.base.common.api.CourseDetailRequest;
import app.base.common.core.account.UserUtil;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import app.base.lib.common.util.DateUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import app.base.common.core.dialog.PickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on BaseActivity for mContext, baseClickView and an onClick of its own. The class is its
 * own click listener, so one onClick handles the back, phone and season taps.
 */
public class FaceClassDetailsActivity extends BaseActivity implements View.OnClickListener {
    private NestedScrollView nestedScrollView;

    private ImageView backImage;
    private ImageView courseTypeImage;
    private TextView courseNameView;
    private TextView titleView;
    private LinearLayout seasonLayout;
    private TextView seasonText;
    private TextView teacherText;
    private TextView headmasterText;
    private ImageView telephoneImage;
    /**
     * Its column count and entries are set in initServiceFunctions, and its item clicks are routed
     * by courseType in setListeners.
     */
    NoScrollGridView serviceGrid;
    ServiceFunctionAdapter serviceAdapter;

    private TextView noDataText;
    private RecyclerView recyclerView;
    SubClassAdapter subClassAdapter;

    private List<ServiceFunctionBean> serviceFunctions = new ArrayList<>();
    /**
     * Taken from the last detail response. The value "1" shows the season selector, and it is
     * forwarded to the customer-service screen; it stays null until a load succeeds.
     */
    private String wangZheBan;
    /**
     * The number dialled by the phone icon. Each load copies it from tel or assistant_tel,
     * depending on the label type, and an empty value hides the icon.
     */
    private String telephone = "";

    /**
     * Replaced by the response's list on each successful load. The lecture click listener indexes
     * into this field by adapter position, so it must hold the same items the adapter shows.
     */
    private List<LectureBean> lectures = new ArrayList<>();

    private String courseId = "";//网络请求的kid参数，录播 直播间的课程id都是字段kid
    /**
     * Parsed as an int to choose the grid entries, the grid click target and the lecture routing.
     * Only the values 0 to 3 have cases.
     */
    private String courseType = "0";//页面传入的type字段
    private int classType = 0;//详情接口的type字段
    private String term = "";//传过来的term，可以直接用来调接口
    private String lectureId = "";//传过来的lectureId，用来定位到对应的课程
    /**
     * Becomes true only after a posted scroll finds its row. Later reloads from onResume then do
     * not jump back to the lecture.
     */
    private boolean scrolledToLecture = false;//是否已定位到对应的课程


    @Override
    public void onClick(View view) {
        // Lets BaseActivity handle its own views, such as baseClickView, which setListeners also
        // points at this listener.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fd_return_iv:
                finish();
                break;
            case R.id.fd_telephone:
                if (!TextUtils.isEmpty(telephone)) {
                    CacheDirUtils.callPhone(FaceClassDetailsActivity.this, telephone);
                } else {
                    ToastUtil.show("tel为空");
                }
                break;
            case R.id.face_cd_season_layout:
                // The picked position becomes the new term string, so position 3 gives term "3",
                // and the details are reloaded with it at once.
                new PickerDialog(mContext, 2, new PickerDialog.OnPickListener() {
                    @Override
                    public void onPick(String season, int position) {
                        seasonText.setText(season);
                        term = position + "";
                        loadCourseDetail();
                    }
                });
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_class_details);
        // Any missing extra comes back as null and replaces the field default. term and lectureId
        // are checked with isEmpty before they are used.
        courseId = getIntent().getStringExtra("kid");
        courseType = getIntent().getStringExtra("type");
        term = getIntent().getStringExtra("term");
        lectureId = getIntent().getStringExtra("lectureId");
        // Order matters here. initServiceFunctions uses serviceGrid and seasonText found by
        // initViews, and setListeners needs the subClassAdapter that initViews creates. No load
        // starts here because onResume runs next and loads.
        initViews();
        initServiceFunctions();
        setListeners();
    }

    @Override
    public String getPageTitle() {
        return "面授班级详情";
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading here refreshes the page whenever the user returns from a player or child screen,
        // and it also covers the first load after onCreate.
        loadCourseDetail();
    }

    @Override
    public void initServiceFunctions() {
        // Cleared first so that a repeated call does not add the entries twice.
        serviceFunctions.clear();
        if (!TextUtils.isEmpty(courseType)) {
            // Type 0 gets class information then customer service, and types 1 to 3 get learning
            // materials then service centre. Any other value leaves the grid empty. The click
            // handlers depend on this position order.
            switch (Integer.valueOf(courseType)) {
                case 0:
                    serviceFunctions.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.class_information), R.drawable.learning_materials_img));
                    serviceFunctions.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.customer_service_center), R.drawable.service_center_img));
                    serviceGrid.setNumColumns(2);
                    break;
                case 1:
                case 2:
                case 3:
                    serviceFunctions.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.learning_materials), R.drawable.learning_materials_img));
                    serviceFunctions.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.service_centre), R.drawable.service_center_img));
                    serviceGrid.setNumColumns(2);
                    break;
            }
        }

        serviceAdapter = new ServiceFunctionAdapter(this, serviceFunctions);
        serviceGrid.setAdapter(serviceAdapter);
        // Terms 1 to 4 map to the spring, summer, autumn and cold labels. Other values leave the
        // label as the layout set it.
        if (!TextUtils.isEmpty(term)) {
            switch (Integer.valueOf(term)) {
                case 1:
                    seasonText.setText(ResourceUtil.getString(R.string.spring));
                    break;
                case 2:
                    seasonText.setText(ResourceUtil.getString(R.string.summer));
                    break;
                case 3:
                    seasonText.setText(ResourceUtil.getString(R.string.autumn));
                    break;
                case 4:
                    seasonText.setText(ResourceUtil.getString(R.string.cold));
                    break;
            }
        }
    }

    /**
     * Looks up every view and builds the lecture list. It must run before any other method touches
     * these fields.
     */
    private void initViews() {
        nestedScrollView = findViewById(R.id.fd_nestedScrollView);

        backImage = findViewById(R.id.fd_return_iv);
        backImage.setOnClickListener(this);
        courseTypeImage = findViewById(R.id.fd_course_type);
        courseNameView = findViewById(R.id.fd_course_name);
        titleView = findViewById(R.id.headtitle);
        seasonLayout = findViewById(R.id.face_cd_season_layout);
        seasonText = findViewById(R.id.face_cd_season_tv);
        teacherText = findViewById(R.id.fd_course_teacher);
        headmasterText = findViewById(R.id.fd_headmaster);
        telephoneImage = findViewById(R.id.fd_telephone);
        serviceGrid = findViewById(R.id.fd_service_function);

        noDataText = findViewById(R.id.tv_no_data);
        recyclerView = findViewById(R.id.fd_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView, which
        // is the view that scrollToLecture moves.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts on the current, empty lectures list. Each later load passes the new
        // list through setLectures.
        subClassAdapter = new SubClassAdapter(this, lectures);
        // The kid and term are handed over once, with the values from the intent; the season
        // picker does not pass its later term here.
        subClassAdapter.setKid(courseId);
        subClassAdapter.setTerm(term);
        recyclerView.setAdapter(subClassAdapter);
    }

    private void setListeners() {
        seasonLayout.setOnClickListener(this);
        telephoneImage.setOnClickListener(this);
        baseClickView.setOnClickListener(this);
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position means something different for each page type. Type 0 opens
                // class information or customer service, while types 1, 2 and 3 show a toast at
                // position 0 and open the service centre at position 1.
                switch (Integer.valueOf(courseType)) {
                    case 0:
                        openClassInfo(position);
                        break;
                    case 1:
                        openServiceFunction(position);
                        break;
                    case 2:
                        openClassService(position);
                        break;
                    case 3:
                        openServiceCentre(position);
                        break;
                }
            }
        });
        subClassAdapter.setOnItemClickListener(new SubClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores the click when there is nothing loaded to index.
                if (lectures == null || lectures.size() <= 0) {
                    return;
                }
                // The livetype string is parsed to an int later and decides between the in-app
                // room and the SDK flow in routeLive.
                String login = lectures.get(position).getLivetype();
                String lectureId = lectures.get(position).getLectureid();
                String isFinished = lectures.get(position).getIsfinished();
                String startAt = lectures.get(position).getClass_start_at();
                // Stays -1 when courseType is empty. No case matches -1, so the click then does
                // nothing.
                int classType = -1;
                if (!TextUtils.isEmpty(courseType))
                    classType = Integer.valueOf(courseType);
                switch (classType) {
                    case 0:
                        // Rows on type 0 pages start nothing.
                        break;
                    case 3:
                        // Opens the recorded lessons with the whole list and the tapped position.
                        // The Serializable cast succeeds only if the list from the detail response
                        // is serializable at runtime.
                        Intent intent = new Intent(FaceClassDetailsActivity.this, RecordActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("kid", courseId);
                        intent.putExtra("sub_kid", lectureId);
                        intent.putExtra("position", position);
                        intent.putExtra("list", (Serializable) lectures);
                        startActivity(intent);
                        break;
                    case 1:
                    case 2:
                        // Types 1 and 2 are live lectures, and the lecture's livetype picks the
                        // route.
                        routeLive(Integer.valueOf(login), lectureId, isFinished, startAt, lectures.get(position).getLiveinfo());
                        break;
                }
            }
        });
    }

    /**
     * Requests details for courseId, then fills every section of the page in the callback. A
     * failed request empties only the lecture area.
     */
    private void loadCourseDetail() {
        HashMap<String, String> params = new HashMap<>();
        // The term is sent only when one is set, either from the intent or from the season picker.
        if (!TextUtils.isEmpty(term)) {
            params.put("term", term);
        }
        new CourseDetailRequest(this, courseId, params, new ResultCallback<CourseDetailBean>() {
            @Override
            public void onResult(CourseDetailBean item, ErrorMsg msg) {
                // A null item is treated as failure. The list is hidden, and the error description
                // is shown as a toast when msg is present.
                if (item != null) {
                    wangZheBan = item.getIswangzheban();
                    if ("1".equals(wangZheBan)) {
                        seasonLayout.setVisibility(View.VISIBLE);
                    } else {
                        seasonLayout.setVisibility(View.GONE);
                    }
                    // An empty type keeps the classType from the previous load.
                    if (!TextUtils.isEmpty(item.getType())) {
                        classType = Integer.valueOf(item.getType());
                    }
                    if (!TextUtils.isEmpty(item.getLabel())) {
                        // The label is loaded as an image, with the round default drawable used as
                        // both placeholder and error image.
                        ImageLoader.loadImage(mContext, courseTypeImage, item.getLabel(), R.drawable.course_type_round_default, R.drawable.course_type_round_default);
                    } else {
                        courseTypeImage.setImageResource(R.drawable.course_type_round_default);
                    }

                    courseNameView.setText(item.getTitle());
                    titleView.setText(item.getTitle());
                    // The local params here hides the request map of the same name. The title
                    // width is the screen width minus twice the back image's right edge and twice
                    // the dimen. For a 1080 screen, a right edge of 120 and a dimen of 10, that
                    // gives 1080 - 240 - 20 = 820.
                    ViewGroup.LayoutParams params = titleView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = (int) (CommonUtils.getScreenWidth(mContext) - backImage.getRight() * 2 - getResources().getDimension(R.dimen.dyw_px_10) * 2);
                    titleView.setLayoutParams(params);

                    teacherText.setText(String.format(ResourceUtil.getString(R.string.class_detail_teacher), item.getTname()));

                    String header1 = item.getHeadteacher();
                    String header2 = item.getHeadassistant();
                    // Label types 6 and 7 show the headassistant with the small-class string and
                    // dial assistant_tel. All other types show the headteacher and dial tel. An
                    // empty name hides the text, and an empty number hides the phone icon.
                    if (item.getLabel_type() != 6 && item.getLabel_type() != 7) {
                        if (TextUtils.isEmpty(header1)) {
                            headmasterText.setVisibility(View.GONE);
                        } else {
                            headmasterText.setText(String.format(ResourceUtil.getString(R.string.headmaster), header1));
                            headmasterText.setVisibility(View.VISIBLE);
                        }
                        telephone = item.getTel();
                        if (TextUtils.isEmpty(telephone)) {
                            telephoneImage.setVisibility(View.GONE);
                        } else {
                            telephoneImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (TextUtils.isEmpty(header2)) {
                            headmasterText.setVisibility(View.GONE);
                        } else {
                            headmasterText.setText(String.format(ResourceUtil.getString(R.string.small_class_teacher), header2));
                            headmasterText.setVisibility(View.VISIBLE);
                        }
                        telephone = item.getAssistant_tel();
                        if (TextUtils.isEmpty(telephone)) {
                            telephoneImage.setVisibility(View.GONE);
                        } else {
                            telephoneImage.setVisibility(View.VISIBLE);
                        }
                    }

                    // The old list is emptied before the field points at the response's list. If
                    // the new list is null or empty, the adapter is not given it and the no-data
                    // text is shown instead.
                    if (lectures != null) {
                        lectures.clear();
                    }
                    lectures = item.getLectures();
                    if (lectures != null && lectures.size() > 0) {
                        // The display mode comes from the response's type (classType), not from
                        // the page type passed in the intent.
                        subClassAdapter.setDisplayMode(classType);
                        subClassAdapter.setLectures(lectures);
                        subClassAdapter.notifyDataSetChanged();

                        // Finds the first lecture whose id matches the one from the intent. This
                        // runs until a scroll has succeeded once.
                        if (!scrolledToLecture && !TextUtils.isEmpty(lectureId)) {
                            for (int i = 0; i < lectures.size(); i++) {
                                if (lectureId.equals(lectures.get(i).getLectureid())) {
                                    scrollToLecture(i);
                                    break;
                                }
                            }
                        }

                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    if (msg != null) {
                        ToastUtil.show(msg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Posted so that it runs after the RecyclerView has laid out the new data. getChildAt uses a
     * child index, so the scroll happens only when that child exists. Its top, an offset inside
     * the list, becomes the distance the outer scroll view moves. When no child is found the flag
     * stays false, so the next load tries again.
     */
    private void scrollToLecture(int position) {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView.getChildAt(position) != null) {
                        int top = recyclerView.getChildAt(position).getTop();
                        nestedScrollView.smoothScrollBy(0, top);
                        scrolledToLecture = true;
                    }
                }
            });

        }
    }

    /**
     * Livetype 1 builds an in-app live room from the lecture's LiveInfoBean, and livetype 2 goes
     * through the SDK login flow. Any other value does nothing.
     */
    private void routeLive(int lecturetype, String lectureId, String isFinished, String startAt, LiveInfoBean liveInfoBean) {
        switch (lecturetype) {
            case 1:
                openLiveRoom(lectureId, isFinished, startAt, liveInfoBean);
                break;
            case 2:
                openLiveByType(lectureId, isFinished, startAt, liveInfoBean);
                break;
        }
    }

    /**
     * For page type 1 the isFinished status decides the action. Status 0 plays live once DateUtil
     * says startAt has passed and otherwise shows a "not started" toast, status 1 plays the replay
     * and status 2 plays live. An empty status does nothing, and page type 2 always plays the
     * replay.
     */
    private void openLiveByType(String subKid, String isFinished, String startAt, LiveInfoBean liveInfoBean) {
        switch (Integer.valueOf(courseType)) {
            case 1:
                if (!TextUtils.isEmpty(isFinished)) {
                    switch (Integer.valueOf(isFinished)) {
                        case 0:
                            if (DateUtil.hasStarted(startAt)) {
                                startPcLive(subKid, liveInfoBean);
                            } else {
                                ToastUtil.show("直播待开始");
                            }
                            break;
                        case 1:
                            startReplay(subKid, liveInfoBean);
                            break;
                        case 2:
                            startPcLive(subKid, liveInfoBean);
                            break;
                    }
                }
                break;
            case 2:
                startReplay(subKid, liveInfoBean);
                break;
        }
    }

    private void openLiveRoom(String lectureId, String isFinished, String startAt, LiveInfoBean infoBean) {
        // This path checks getRoomId, while the SDK paths read getRoomid; an empty room id only
        // shows a toast.
        if (!TextUtils.isEmpty(infoBean.getRoomId())) {
            LiveInfo liveInfo = new LiveInfo();
            UserModel userModel = UserUtil.getUser(mContext);
            // The uuid is filled only when a user model is stored. Otherwise the LiveInfo goes out
            // without one.
            if (userModel != null) {
                liveInfo.setUuid(userModel.getUid());
            }
            liveInfo.setNickname(infoBean.getNickname());
            liveInfo.setRoomId(infoBean.getRoomId());
            liveInfo.setKid(courseId);
            liveInfo.setSub_kid(lectureId);
            // Follows the same status rules as openLiveByType but with in-app activities. For a
            // finished lecture, isVod opens the H5 url in WebActivity, and otherwise the playback
            // activity starts.
            switch (Integer.valueOf(courseType)) {
                case 1:
                    if (!TextUtils.isEmpty(isFinished)) {
                        switch (Integer.valueOf(isFinished)) {
                            case 0:
                                if (DateUtil.hasStarted(startAt)) {
                                    CustomizedLiveActivity.start(this, liveInfo);
                                } else {
                                    ToastUtil.show("直播待开始");
                                }
                                break;
                            case 1:
                                if (infoBean.isVod()) {
                                    Intent intent = new Intent(mContext, WebActivity.class);
                                    intent.putExtra("WebActivity_data", infoBean.getH5_url());
                                    startActivity(intent);
                                } else {
                                    CusomizedPlayBackActivity.start(this, liveInfo);
                                }
                                break;
                            case 2:
                                CustomizedLiveActivity.start(this, liveInfo);
                                break;
                        }
                    }
                    break;
                case 2:
                    if (infoBean.isVod()) {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("WebActivity_data", infoBean.getH5_url());
                        startActivity(intent);
                    } else {
                        CusomizedPlayBackActivity.start(this, liveInfo);
                    }
                    break;
            }
        } else {
            ToastUtil.showMessage("roomId为空");
        }
    }


    /**
     * Fills the SDK login from the lecture's live info and registers the listener before calling
     * startLogin. Both callbacks go through runOnUiThread before starting the player or showing
     * the error.
     */
    private void startPcLive(final String subKid, LiveInfoBean infoBean) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(infoBean.getRoomid());
        loginInfo.setUserId(infoBean.getUserid());
        loginInfo.setViewerName(infoBean.getViewername());
        loginInfo.setViewerToken(infoBean.getViewertoken());
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, final Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, PcLivePlayActivity.class);
                        // The player gets only the course and lecture ids, so the room session
                        // comes from the SDK singleton this login just set up.
                        intent.putExtra("kid", courseId);
                        intent.putExtra("sub_kid", subKid);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onException(final DWLiveException exception) {
                runOnUiThread(new Runnable() {

                    @Override

                    public void run() {
                        ToastUtil.show(exception.getLocalizedMessage());
                    }
                });
            }

        }, loginInfo);

        // Secure mode is set on the singleton before the login starts.
        DWLive.getInstance().setSecure(true);

        DWLive.getInstance().startLogin();

    }

    /**
     * Works like startPcLive, but the login also carries the live id and record id needed to find
     * the recording.
     */
    private void startReplay(final String subKid, LiveInfoBean infoBean) {
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(infoBean.getUserid());
        replayLoginInfo.setRoomId(infoBean.getRoomid());
        replayLoginInfo.setLiveId(infoBean.getLiveid());
        replayLoginInfo.setRecordId(infoBean.getRecordid());
        replayLoginInfo.setViewerName(infoBean.getViewername());
        replayLoginInfo.setViewerToken(infoBean.getViewertoken());
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The player opens only if the login left replay info on the singleton.
                        // Otherwise nothing visible happens.
                        if (DWLiveReplay.getInstance().getReplayLiveInfo() != null) {
                            Intent intent = new Intent(mContext, ReplayActivity.class);
                            intent.putExtra("kid", courseId);
                            intent.putExtra("sub_kid", subKid);
                            startActivity(intent);
                        }
                    }
                });

            }

            @Override
            public void onException(final DWLiveException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(exception.getLocalizedMessage());
                    }
                });

            }
        }, replayLoginInfo);
        DWLiveReplay.getInstance().setSecure(true);
        DWLiveReplay.getInstance().startLogin();
    }


    /**
     * Positions follow the type 0 grid order built in initServiceFunctions, and any other position
     * starts nothing.
     */
    private void openClassInfo(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(FaceClassDetailsActivity.this, ClassInformationActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("kid", courseId);
                break;
            case 1:
                intent = new Intent(FaceClassDetailsActivity.this, CustomerServiceActivity.class);
                // Passes the value from the latest detail load, which is null if no load has
                // succeeded yet.
                intent.putExtra("iswangzheban", wangZheBan);
                intent.putExtra("kid", courseId);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * For page type 1, position 0 only shows a coming-soon toast and position 1 opens the service
     * centre without extras.
     */
    private void openServiceFunction(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                ToastUtil.show(ResourceUtil.getString(R.string.coming_soon));
                break;
            case 1:
                intent = new Intent(FaceClassDetailsActivity.this, ServiceCentreActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Behaves the same as openServiceFunction, but for page type 2.
     */
    private void openClassService(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                ToastUtil.show(ResourceUtil.getString(R.string.coming_soon));
                break;
            case 1:
                intent = new Intent(FaceClassDetailsActivity.this, ServiceCentreActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Behaves the same as openServiceFunction, but for page type 3, matching that type's
     * learning-materials and service-centre entries.
     */
    private void openServiceCentre(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                ToastUtil.show(ResourceUtil.getString(R.string.coming_soon));
                break;
            case 1:
                intent = new Intent(FaceClassDetailsActivity.this, ServiceCentreActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
