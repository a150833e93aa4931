package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.ChooseTransferClassActivity;
import cn.com.alvobex.bayuwen.adapter.SeasonChangeCourseAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 季度调课Fragment
 */
public class QuarterChangeCourseFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Assigned in initView and released in onDestroyView; the bound fields are only usable in
     * between.
     */
    Unbinder unbinder;
    @BindView(R.id.qcc_next)
    TextView qcc_next;
    @BindView(R.id.qcc_recyclerView)
    RecyclerView qcc_recyclerView;

    @BindView(R.id.pic_img)
    CircleImageView picImg;

    @BindView(R.id.school_name)
    TextView schoolName;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.data_tv)
    TextView dataTv;
    @BindView(R.id.ke_change_num)
    TextView keChangeNum;
    private SeasonChangeCourseAdapter seasonChangeCourseAdapter;
    private List<String> mDatas = new ArrayList<>();

    public QuarterChangeCourseFragment() {
    }

    public static QuarterChangeCourseFragment getInstance() {
        QuarterChangeCourseFragment mQuarterChoiceFragment = new QuarterChangeCourseFragment();
        return mQuarterChoiceFragment;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quarter_change_course, container, false);
        return view;
    }

    @Override
    protected void initView() {
        // Binding has to happen before the recycler view is set up below.
        unbinder = ButterKnife.bind(this, view);

        // Cleared first so a recreated view does not append another five rows to the same list.
        // The rows are fixed placeholder strings.
        mDatas.clear();
        mDatas.add("测试");
        mDatas.add("测试");
        mDatas.add("测试");
        mDatas.add("测试");
        mDatas.add("测试");

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        qcc_recyclerView.setLayoutManager(manager);
        // Stops the list from handling nested scrolling itself, so a scrolling parent moves it as
        // a whole.
        qcc_recyclerView.setNestedScrollingEnabled(false);
        seasonChangeCourseAdapter = new SeasonChangeCourseAdapter(activity, mDatas);
        qcc_recyclerView.setAdapter(seasonChangeCourseAdapter);
    }

    @Override
    protected void setListener() {
        qcc_next.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.qcc_next:
                Intent intent = new Intent(activity, ChooseTransferClassActivity.class);
                // type is passed as the int 1, so the receiving screen must read it as an int.
                intent.putExtra("type", 1);
                startActivity(intent);

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getUMPageName() {
        return "季度调课";
    }

    @Override
    protected void initData() {
    }

}
