/*
 * Shows the class-transfer screen: onCreate inflates the layout, binds the header, course summary
 * and list views through ButterKnife, then reads the lesson key passed in by the launching screen.
 */
package cn.com.alvobex.bayuwen.activity.changecourse;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.view.CircleImageView;

/**
 * 转班
 */
public class ChangeClassActivity extends BaseActivity {

    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_more_iv)
    ImageView rightMoreIv;
    @BindView(R.id.pic_img)
    CircleImageView picImg;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.data_tv)
    TextView dataTv;
    @BindView(R.id.school_name)
    TextView schoolName;
    @BindView(R.id.ke_change_num)
    TextView keChangeNum;
    @BindView(R.id.change_course_recyclerw)
    RecyclerView changeCourseRecyclerw;
    @BindView(R.id.changecourse_next)
    TextView changecourseNext;
    /**
     * Key from the launching Intent's "kid" extra; getStringExtra returns null when that extra is
     * absent, which replaces this empty default.
     */
    private String kid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_class);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, so initData can use the bound view fields.
        initData();
    }

    @Override
    protected void initData() {
            kid = getIntent().getStringExtra("kid");
    }



    @Override
    public String getUMPageName() {
        // Fixed label for this screen, meaning "class transfer".
        return "转班";
    }
}
