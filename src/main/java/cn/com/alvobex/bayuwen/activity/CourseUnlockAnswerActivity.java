/*
 * Shows one quiz question with four fixed answer options and reacts to a tapped option with one of
 * two dialogs. initView creates the option adapter and the AnswerDialog popup, initData loads the
 * options into the adapter, and initListener wires the option taps. Options at positions 2 and 3
 * show the popup anchored to the bottom of the layout, while positions 0 and 1 build and show a
 * modal end-of-level dialog through endDialog. Each of the end dialog's buttons only dismisses it.
 */
package cn.com.alvobex.bayuwen.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CourseUnlockOptionAdapter;
import cn.com.alvobex.bayuwen.bean.OptionBean;
import cn.com.alvobex.bayuwen.dialog.AnswerDialog;

import java.util.ArrayList;
import java.util.List;

public class CourseUnlockAnswerActivity extends BaseActivity {


    private ImageView cua_return_iv;

    private TextView cua_question_num_tv;
    private TextView cua_topic_tv;

    private RecyclerView cua_option_recyclerView;

    private CourseUnlockOptionAdapter mAdapter;
    /**
     * Popup created once in initView and reused for every wrong-branch tap. Its own click listener
     * dismisses it.
     */
    private AnswerDialog dialog;
    private FrameLayout cua_layout;


    /**
     * Holds the most recently built end-of-level dialog. Its button listeners read this field when
     * clicked.
     */
    private Dialog endDialog;

    private List<OptionBean> mDatas = new ArrayList<>();

    {
        // Instance initializers run before the constructor body, so endDialog starts as null until
        // endDialog() first builds one.
        endDialog = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_unlock_answer);
        // initView must run first, because initData uses mAdapter and initListener uses both
        // mAdapter and dialog.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cua_layout = findViewById(R.id.cua_layout);
        cua_return_iv = findViewById(R.id.cua_return_iv);

        cua_question_num_tv = findViewById(R.id.cua_question_num_tv);
        cua_topic_tv = findViewById(R.id.cua_topic_tv);

        cua_option_recyclerView = findViewById(R.id.cua_option_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        cua_option_recyclerView.setLayoutManager(manager);
        mAdapter = new CourseUnlockOptionAdapter(this, mDatas);
        cua_option_recyclerView.setAdapter(mAdapter);
        dialog = new AnswerDialog(this);

    }


    @Override
    protected void initData() {

        mDatas.add(new OptionBean("长安"));
        mDatas.add(new OptionBean("西安"));
        mDatas.add(new OptionBean("洛阳"));
        mDatas.add(new OptionBean("南京"));
        // The adapter already holds this same list from its constructor. Passing it again and
        // notifying makes the RecyclerView bind the four new rows.
        mAdapter.setData(mDatas);
        mAdapter.notifyDataSetChanged();


    }

    private void initListener() {

        cua_return_iv.setOnClickListener(this);


        mAdapter.setOnItemClickListener(new CourseUnlockOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 2 and 3, the last two options, take the popup branch. Positions 0 and
                // 1 take the end-dialog branch.
                if (position > 1) {
                    dialog.setData("解析");
                    // Anchored to the root FrameLayout with BOTTOM gravity and zero offsets, so
                    // the popup appears along the bottom edge.
                    dialog.showAtLocation(cua_layout, Gravity.BOTTOM, 0, 0);

                } else {
                    //闯关成功弹框
                    endDialog(mContext, R.layout.dialog_course_unlock_answer);

                }

            }
        });

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.cua_return_iv:
                finish();
                break;


        }

    }
    /**
     * 答题结束弹框
     *
     * @param layout 弹框布局
     * @return 显示中的弹框
     */
    public Dialog endDialog(Context context, int layout) {
        // Each call builds a new Dialog and overwrites the field. The listeners below dismiss
        // whichever dialog the field holds at click time.
        endDialog = new Dialog(context, R.style.customDialog);
        // Inflated with no parent, so the layout is attached only through setContentView below.
        View view = LayoutInflater.from(context).inflate(layout, null);
        ImageView close_iv = view.findViewById(R.id.dialog_cua_close);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialog.dismiss();
            }
        });


        ImageView star_1 = view.findViewById(R.id.dialog_cua_bom_iv1);
        ImageView star_2 = view.findViewById(R.id.dialog_cua_bom_iv2);
        ImageView star_3 = view.findViewById(R.id.dialog_cua_bom_iv3);


        TextView tv_view_wrong_set = view.findViewById(R.id.dialog_view_wrong_set_tv);

        tv_view_wrong_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialog.dismiss();
            }
        });
        TextView tv_continue_next_level = view.findViewById(R.id.dialog_continue_next_level_tv);

        tv_continue_next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialog.dismiss();
            }
        });
        endDialog.setContentView(view);
        // With cancelable off, the back key and outside taps do not close the dialog. Only the
        // close icon and the two text buttons dismiss it.
        endDialog.setCancelable(false);
        endDialog.show();
        return endDialog;

    }



    @Override
    public String getUMPageName() {
        // Fixed page name supplied through the BaseActivity getUMPageName contract.
        return "课程解锁答题页面";
    }
}
