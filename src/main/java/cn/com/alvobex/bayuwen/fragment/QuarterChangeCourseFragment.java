/*
 * Shows a term-change screen with a list of five placeholder term rows and a next button that
 * opens the class-transfer chooser. initViews binds the annotated views with ButterKnife, builds
 * the row list and hands it to SeasonChangeCourseAdapter. loadData attaches the click listener,
 * and onDestroyView releases the binding.
 */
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
import cn.com.alvobex.bayuwen.bean.TermBean;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 季度调课Fragment
 */
public class QuarterChangeCourseFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Set by the bind call in initViews and released in onDestroyView; the bound views are valid
     * only between those two points.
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
    /**
     * Held by the fragment rather than by its view, so it survives view recreation.
     */
    private List<TermBean> mDatas = new ArrayList<>();

    public QuarterChangeCourseFragment() {
    }

    public static QuarterChangeCourseFragment getInstance() {
        QuarterChangeCourseFragment mQuarterChoiceFragment = new QuarterChangeCourseFragment();
        return mQuarterChoiceFragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quarter_change_course, container, false);
        return view;
    }

    @Override
    public void initViews() {
        // Binds the annotated fields against rootView; they stay null until this runs, so the list
        // setup below must come after it.
        unbinder = ButterKnife.bind(this, rootView);

        // Cleared first so a recreated view does not append another five rows to the same list.
        // The rows are fixed placeholder terms titled 测试.
        mDatas.clear();
        for (int i = 0; i < 5; i++) {
            TermBean term = new TermBean();
            term.setTitel("测试");
            mDatas.add(term);
        }

        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        qcc_recyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off, so the list takes no part in nested-scroll dispatch with
        // its parents.
        qcc_recyclerView.setNestedScrollingEnabled(false);
        seasonChangeCourseAdapter = new SeasonChangeCourseAdapter(hostActivity, mDatas);
        qcc_recyclerView.setAdapter(seasonChangeCourseAdapter);
    }

    @Override
    public void loadData() {
        // The base runs initViews, initData and loadData in turn: the listeners go on last.
        setListener();
    }

    private void setListener() {
        qcc_next.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.qcc_next:
                Intent intent = new Intent(hostActivity, ChooseTransferClassActivity.class);
                // type is put as the int 1, not as a string, so the receiving screen has to read
                // it as an int.
                intent.putExtra("type", 1);
                startActivity(intent);

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so the fragment, which outlives its view, no longer
        // holds the destroyed view tree.
        unbinder.unbind();
    }

    @Override
    public String getPageName() {
        return "季度调课";
    }

    @Override
    public void initData() {
    }

}
