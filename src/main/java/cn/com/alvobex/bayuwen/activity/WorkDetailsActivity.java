/*
 * Reads the lesson object from the intent once in onCreate and fills the title, the homework text,
 * the teacher comment and a three-column picture grid from it. Nothing is fetched from the
 * network, and the back arrow is the only control.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.adapter.shop.LogisticsPicAdapter;
import cn.com.alvobex.old.model.WorkListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson's handed-in homework (WorkListActivity opens it with the lesson, a
 * WorkListModel.ChildClassInfoBeanX, as "model"): its text, its pictures and the teacher's
 * comment.
 */
public class WorkDetailsActivity extends BaseActivity {

    @BindView(R.id.homework)
    public RecyclerView homework;
    @BindView(R.id.text_work)
    public AppCompatTextView textWork;
    @BindView(R.id.teacher_eval)
    public AppCompatTextView teacherEval;
    @BindView(R.id.id_back)
    public ImageView idBack;
    @BindView(R.id.title_name)
    public TextView titleName;
    public Unbinder unbinder;

    /**
     * Deserialized from the "model" extra. The launcher must pass it with its child class info
     * set, because the title is read from that without a check.
     */
    public WorkListModel.ChildClassInfoBeanX model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_details);
        unbinder = ButterKnife.bind(this);

        model = (WorkListModel.ChildClassInfoBeanX) getIntent().getSerializableExtra("model");
        titleName.setText(model.getChildClassInfo().getTitle());
        // Picture urls are gathered into a plain list for the grid adapter; with no job, or no
        // picture list, the grid is empty.
        List<String> pics = new ArrayList<>();
        WorkListModel.ChildClassInfoBeanX.JobBean job = model.getJob();
        // Without a job, the text and comment views keep whatever the layout gives them.
        if (job != null) {
            textWork.setText(job.getContent());
            teacherEval.setText(job.getComment());
            if (job.getJob_img() != null) {
                for (WorkListModel.ChildClassInfoBeanX.JobBean.JobImgBean img : job.getJob_img()) {
                    pics.add(img.getUrl());
                }
            }
        }
        homework.setLayoutManager(new GridLayoutManager(this, 3));
        homework.setAdapter(new LogisticsPicAdapter(pics));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * ButterKnife binds only the back arrow here.
     */
    @OnClick(R.id.id_back)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.id_back) {
            finish();
        }
    }
}
