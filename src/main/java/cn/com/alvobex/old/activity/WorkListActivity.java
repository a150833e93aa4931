/*
 * Shows the homework list for one course, chosen by the "kid" intent extra. onCreate binds the
 * views, builds the list adapter with no rows yet, and then fetches data with that kid as the only
 * request parameter. A successful fetch stores the course header and the child class list in
 * fields, and bindData copies them into the header views, the teacher row and the adapter. Tapping
 * a row opens either an upload screen or a details screen, depending on the row's look flag. While
 * registered with EventBus, a HomeworkSubmittedEvent delivered on the main thread runs the same
 * fetch again.
 */
package cn.com.alvobex.old.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.UploadPicActivity;
import cn.com.alvobex.bayuwen.activity.WorkDetailsActivity;
import cn.com.alvobex.old.adapter.WorkListAdapter;
import cn.com.alvobex.old.api.WorkListRequest;
import cn.com.alvobex.old.event.HomeworkSubmittedEvent;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.WorkListModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.widget.decoration.ColorItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkListActivity extends BaseActivity {


    private ImageView backButton;

    private TextView titleView;

    private AppCompatTextView courseNameView;

    private AppCompatTextView courseCodeView;

    private AppCompatTextView schoolNameView;

    private AppCompatTextView dateView;

    private LinearLayout teacherLayout;

    private RecyclerView recyclerView;

    private WorkListAdapter adapter;

    /**
     * Request parameters for every loadData call. onCreate puts the single "kid" entry, so each
     * reload reuses the same query.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    private WorkListModel model;

    private WorkListModel.BigClassInfoBean bigClassInfo;
    /**
     * Both fields are replaced together on each successful fetch. The item click handler indexes
     * childClassInfos by adapter position, so it must stay the same list that bindData hands to
     * the adapter.
     */
    private List<WorkListModel.ChildClassInfoBeanX> childClassInfos;

    private String kid;

    /**
     * Set to this in onCreate before initRecyclerView and loadData; the request, the inflater, the
     * image loader and the click handlers all read it.
     */
    private Activity activity;

    @Override
    protected void initData() {

    }

    /**
     * A null result leaves the current fields and views untouched, and the error value is not
     * read, so a failed reload keeps the last shown list.
     */
    private void loadData(){
        new WorkListRequest(activity ,params, new FetchResultListener<WorkListModel>() {
            @Override
            public void onResult(WorkListModel data, ErrorMsg error) {
                if (data != null) {
                    model = data;
                    bigClassInfo = model.getBigClassInfo();
                    childClassInfos = model.getChildClassInfo();
                    bindData();
                }
            }
        });
    }


    /**
     * Called only after a non-null result. It pushes the child list into the adapter and the
     * course fields into the header text views.
     */
    private void bindData() {
        adapter.setNewData(childClassInfos);
        titleView.setText("作业列表");
        courseNameView.setText(bigClassInfo.getTitle());
        courseCodeView.setText(bigClassInfo.getModel());
        schoolNameView.setText(bigClassInfo.getSchool());
        dateView.setText(bigClassInfo.getStart_at());

        // Teacher views are cleared first so that a reload after HomeworkSubmittedEvent does not
        // append a second copy of every teacher.
        teacherLayout.removeAllViews();
        if (CommonUtil2.isNotEmpty(bigClassInfo.getTeacherInfo())) {
            for (WorkListModel.BigClassInfoBean.TeacherInfoBean teacherInfo : bigClassInfo.getTeacherInfo()) {
                // Layout params are supplied here because createTeacherView inflates the row
                // without a parent.
                teacherLayout.addView(createTeacherView(teacherInfo), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Builds one teacher entry: the name text, an avatar loaded only when the pic string is
     * non-empty (otherwise the layout's own image stays), and a click that opens
     * TeacherDetailActivity with the teacher's tid.
     */
    private View createTeacherView(final WorkListModel.BigClassInfoBean.TeacherInfoBean teacherInfo) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_teacher_calendar_list, null);
        TextView teacherNameView = inflate.findViewById(R.id.item_t_c_name);
        ImageView teacherPicView = inflate.findViewById(R.id.item_t_c_avatar);
        teacherNameView.setText(teacherInfo.getName());
        if(!TextUtils.isEmpty(teacherInfo.getPic())){
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(activity,teacherPicView,teacherInfo.getPic());
        }
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //老师详情
                Intent intent = new Intent(activity, TeacherDetailActivity.class);
                intent.putExtra("tid",teacherInfo.getTid());
                activity.startActivity(intent);

            }
        });

        return inflate;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new ColorItemDecoration(getResources(), R.color.body_bg, R.dimen.dp_5, 1));

        // childClassInfos is still null here because loadData has not run yet; the rows arrive
        // later through setNewData in bindData.
        adapter = new WorkListAdapter(childClassInfos);

        // The empty layout shows whenever the adapter has no rows, which includes the time before
        // the first fetch returns.
        adapter.setEmptyView(R.layout.empty_message_view);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // An islook of 0 sends the row's kid, id, course titles and start time to
                // UploadPicActivity. Any other value passes the whole row as a Serializable to
                // WorkDetailsActivity; for example, a row with islook 1 opens the details screen.
                if (childClassInfos.get(position).getChildClassInfo().getIslook() == 0){
                    intent.putExtra("kid",childClassInfos.get(position).getChildClassInfo().getKid());
                    intent.putExtra("cid",childClassInfos.get(position).getChildClassInfo().getId());
                    intent.putExtra("titleName",bigClassInfo.getTitle());
                    intent.putExtra("courseName",childClassInfos.get(position).getChildClassInfo().getTitle());
                    intent.putExtra("data_time",childClassInfos.get(position).getChildClassInfo().getStartClassTime());

                    intent.setClass(activity,UploadPicActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(activity,WorkDetailsActivity.class);
                    intent.putExtra("model", (Serializable) childClassInfos.get(position));
                    startActivity(intent);
                }


            }
        });
    }

    private void initViews() {
        LinearLayout topLayoutRoot = findViewById(R.id.top_layout_root);
        backButton = findViewById(R.id.id_back);
        ImageView closeButton = findViewById(R.id.id_close);
        titleView = findViewById(R.id.title_name);
        TextView rightTitle = findViewById(R.id.right_title);
        ImageView rightMore = findViewById(R.id.right_more_iv);
        ConstraintLayout constraintLayout = findViewById(R.id.top_layout);
        courseNameView = findViewById(R.id.course_name);
        courseCodeView = findViewById(R.id.course_code);
        schoolNameView = findViewById(R.id.school_name);
        dateView = findViewById(R.id.date);
        teacherLayout = findViewById(R.id.teacher_name);
        recyclerView = findViewById(R.id.recyclerView);

        // Only the back button gets this listener, and onClick handles just that id by finishing.
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        initViews();
        // Must be assigned before initRecyclerView and loadData, which hand activity to the
        // request and to the click handlers.
        activity = this;
        kid = getIntent().getStringExtra("kid");
        params.put("kid",kid);
        initRecyclerView();
        loadData();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeworkSubmittedEvent event){
        loadData();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The check prevents a second registration when onStart runs again after the screen
        // returns to the foreground, because the subscription lasts until onDestroy.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }


    }
}
