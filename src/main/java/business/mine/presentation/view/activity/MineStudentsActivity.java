/*
 * Lists the user's students and lets the user switch the default student or open an edit page.
 * initViews injects studentEntity, subscribes to event 36, sets up the views and calls initData.
 * initData renders studentEntity if it is present and otherwise fetches it through
 * PassportManager. Every fetch reports to StudentInfoCallback, which stores the result and calls
 * showStudents to mark the entry that matches choosedId. Row taps, event 36 and the padding view's
 * buttons each start a new fetch or render.
 */
package business.mine.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import business.mine.R;
import business.mine.adapter.StudentAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.login.component.LoginManager;
import com.alvobex.passport.IPassportListener;
import com.alvobex.passportservicecontainer.PassportManager;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;
import com.alvobex.passportservicecontainer.data.model.StudentMsgListEntity;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import service.interfaces.ServiceTransfer;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.ClickUtils;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.GlobalLoadingDialog;

@Route(path = "/user/students")
public class MineStudentsActivity extends BaseAppCompatActivity implements EventListener {

    // 控件
    private CustomHeaderView headerView;
    private CommonPaddingView paddingView;
    // 学员列表
    private RecyclerView studentRecycler;
    private StudentAdapter studentAdapter;

    /**
     * The list handed to the adapter in setupList; showStudents clears and refills this same
     * instance.
     */
    private ArrayList<StudentMsgListEntity> students = new ArrayList<>();


    @Override
    protected Object getLayout() {
        return R.layout.activity_mine_students;
    }


    /**
     * Reads the stored student id first so showStudents can mark it. An injected or earlier-loaded
     * studentEntity is rendered with no network call. Otherwise the data is fetched by that id,
     * with false as the second argument.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        // 获取当前选择的学员ID
        choosedId = StudentInfoManager.getInstance().getStudentId() ;
        if (null != studentEntity) {
            // 从内存中获取
            showStudents();
        } else {
            // 内存中没有则从网络上获取
            PassportManager.INSTANCE.fetchStudentById(choosedId, false, new StudentInfoCallback());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both padding-view buttons rerun initData. Once studentEntity holds a value, a retry only
        // re-renders it instead of fetching.
        paddingView.setPaddingViewListener(new CommonPaddingView.PaddingViewListener() {
            @Override
            public void onDisableNetViewClicked(View v) {
                initData();
            }

            @Override
            public void onNewStyleBtnClicked(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);

        // Injection must come before initData, which branches on studentEntity. The subscription
        // to event 36 is removed in onDestroy.
        ARouter.getInstance().inject(this);
        EventDispatcher.getInstance().subscribe(36, this);
        bindViews();
        setupHeader();
        // State 2 is set before the first load. showStudents later sets 3 when there are students
        // and 1 when there are none.
        paddingView.setViewState(2);
        setupList();
        initData();

    }

    private void bindViews() {
        headerView = findViewById(R.id.custom_header_view);
        studentRecycler = findViewById(R.id.rv_list_students);
        paddingView = findViewById(R.id.cpv_view);
    }

    private void setupHeader() {
        if (null != headerView.centerTitle) {
            headerView.centerTitle.setText("我的学员");
        }
        if (null != headerView.leftIcon) {
            headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MineStudentsActivity.this.finish();
                }
            });
        }
    }

    /**
     * Id of the student to mark as selected. It starts empty and is re-read from
     * StudentInfoManager by initData and by row taps. A tap on another student replaces it with
     * that student's id before the fetch.
     */
    private String choosedId = "";

    private void setupList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        studentRecycler.setLayoutManager(linearLayoutManager);
        studentRecycler.setNestedScrollingEnabled(false);
        studentAdapter = new StudentAdapter(students);                                              // 设置适配器
        // Registers the edit icon so that taps on it go to the child-click listener set below.
        studentAdapter.addChildClickViewIds(R.id.iv_user_edit);
        studentRecycler.setAdapter(studentAdapter);
        // 点击监听
        studentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Skips stale positions and null entries. The id is re-read, so tapping the
                // student already stored in StudentInfoManager only shows a toast. Any other row
                // becomes choosedId, and a loading dialog stays up until StudentInfoCallback
                // dismisses it.
                if (students.size() > position && position >= 0 && null != students.get(position)) {
                    choosedId = StudentInfoManager.getInstance().getStudentId() ;
                    if (null != choosedId    && choosedId.equals(students.get(position).getId())) {
                        ToastUtils.showText("当前已经是默认学员");
                        return;
                    }
                    choosedId = students.get(position).getId();

                    // 更换学员时，显示loading框，等待刷新
                    GlobalLoadingDialog.showWithMessage(MineStudentsActivity.this, "努力加载中...");
                    PassportManager.INSTANCE.fetchStudentById(choosedId, true, new StudentInfoCallback());

                }
            }
        });

        studentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position is not used: every row's edit icon opens the page with the same
                // arguments.
                if (view.getId() == R.id.iv_user_edit) {
                    openEditPage("editStudentInfo");
                }
            }
        });

    }


    @Override
    protected boolean isSlide() {
        return false;
    }


    /**
     * Set from the "student_info" extra by ARouter.inject in initViews, and replaced by each
     * non-null fetch result. While it is null, initData fetches instead of rendering.
     */
    @Autowired(name = "student_info")
    public StudentMsgHolderEntity studentEntity;


    /**
     * 打开学员编辑页
     */
    private void openEditPage(String event_id) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        //判断是否登录
        if (ServiceTransfer.$().getPassport().isLogin()) {
            // The edit page URL is read from the sp_course_config preferences. When it is missing
            // or empty, the tap does nothing and shows no message.
            String editStudentUrl = SPUtils.getInstance("sp_course_config").getString("edit_student_info_url", "");
            if (TextUtils.isEmpty(editStudentUrl))
                return;
            ARouter.getInstance().build("/user/editStudent")
                    .withString("url", editStudentUrl).withString("check_login", "1").navigation();
        } else {
            // A logged-out user is sent to login instead, and this method does not open the edit
            // page after login.
            gotoLoginPage(true, 5242880);
        }
    }

    /**
     * Only success is handled. A statistics event is recorded when the product line is "1". When
     * isDispatchLoginEventSelf is true, new Event(5242880, eventType) is dispatched; openEditPage
     * passes 5242880 for both values.
     */
    public void gotoLoginPage(boolean isDispatchLoginEventSelf, int eventType) {
        LoginManager.getInstance().startLogin(this, new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                if("1".equals(LoginManager.getInstance().getProductLine())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app,"E0107-登录成功","登录成功");
                }
                if (isDispatchLoginEventSelf) {
                    EventDispatcher.getInstance().dispatch(new Event(5242880, eventType));
                }
            }
        });
    }

    // 显示学员列表信息
    private void showStudents() {
        // Callers check studentEntity for null first. Each entry's select flag is set only when
        // its id equals choosedId: with choosedId "b" and ids "a", "b", "c", only "b" is selected.
        // The flags are written on studentEntity's own entries before they are copied into
        // students. A null or empty list shows state 1.
        if (studentEntity.getStudents() != null && studentEntity.getStudents().size() > 0) {   // 有学员信息
            paddingView.setViewState(3);
            // 学员列表
            List<StudentMsgListEntity> students;
            students = studentEntity.getStudents();
            for (int i = 0; i < students.size(); i++) {
                // 选中当前学员
                if (null != choosedId && choosedId.equals(students.get(i).getId())) {
                    students.get(i).setSelect(true);
                } else {
                    students.get(i).setSelect(false);
                }
            }
            this.students.clear();
            this.students.addAll(students);
            studentAdapter.setList(this.students);
        } else {
            paddingView.setViewState(1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(36, this);
    }

    @Override
    public void onEvent(Event event) {
        // A null event is ignored. Type 36 refetches with the id currently stored in
        // StudentInfoManager, not with choosedId.
        if (event == null) return;
        if (event.getType() == 36) {
            String studentId = StudentInfoManager.getInstance().getStudentId() ;
            PassportManager.INSTANCE.fetchStudentById(studentId, false, new StudentInfoCallback());
        }
    }


    /**
     * Handles every fetch result, and both paths dismiss the loading dialog even for fetches that
     * never showed it. A null result shows state 1 even when a list is already on screen. An error
     * shows state 1 only when nothing has loaded, so an earlier list stays visible.
     */
    private class StudentInfoCallback implements PassportManager.StudentCallback {

        @Override
        public void onSuccess(@Nullable StudentMsgHolderEntity studentMsgHolder) {
            GlobalLoadingDialog.dismissLoading(MineStudentsActivity.this);
            if (studentMsgHolder != null) {
                studentEntity = studentMsgHolder;
                showStudents();
            } else {
                paddingView.setViewState(1);
            }
        }

        @Override
        public void onError(@Nullable Exception e) {
            GlobalLoadingDialog.dismissLoading(MineStudentsActivity.this);
            if (null == studentEntity) {
                paddingView.setViewState(1);
            }
        }
    }

}
