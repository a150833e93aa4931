/*
 * Shows a list of service entries chosen by the int extra "type", and opens the matching screen
 * with the "kid" extra when an entry is tapped. onCreate reads both extras, then runs initViews,
 * initData and initListener in that order. initData sets the title, fills serviceList and creates
 * the adapter, which initListener then needs for its item listener. The switch in the click
 * handler must stay in step with the order in which initData adds entries.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.courseclass.ClassPhoneAlbumActivity;
import cn.com.alvobex.old.adapter.ServiceFunctionAdapter2;
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;
import cn.com.alvobex.old.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 开班信息
 */
public class ClassInformationActivity extends BaseActivity {
    private ImageView backView;
    private TextView titleView;
    /**
     * Given a LinearLayoutManager in initViews, so entries are laid out in a single list in
     * insertion order.
     */
    private RecyclerView recyclerView;
    private ServiceFunctionAdapter2 adapter;
    /**
     * Reused between calls and cleared at the start of initData.
     */
    private List<ServiceFunctionBean> serviceList = new ArrayList<>();
    /**
     * 根据type的不同，显示对应的布局
     * 0：开班信息
     * 1：评测中心
     * 2：学习资料
     */
    private int type = 0;
    /**
     * onCreate overwrites this with getStringExtra, which returns null when the extra is missing.
     * It is forwarded unchanged to every screen opened from here.
     */
    private String kid = "";

    private void initViews() {
        backView = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        recyclerView = findViewById(R.id.ciRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initListener() {
        // Back taps go to this class's onClick, which finishes on the back view's id.
        backView.setOnClickListener(this);
        // adapter is non-null here only because onCreate calls initData before initListener.
        adapter.setItemClickListener(new ServiceFunctionAdapter2.ServiceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position follows the order in which initData adds items. Only type 0 opens a
                // screen, and type 1 only for classroom homework; other taps do nothing.
                switch (position) {
                    case 0:
                        if (type == 0) {
                            //打开课堂笔记
                            Intent intent = new Intent(ClassInformationActivity.this, DataListActivity.class);
                            intent.putExtra("kid", kid);
                            intent.putExtra("type", 9);
                            startActivity(intent);
                        } else if (type == 1) {
                            // classroom homework
                            startActivity(new Intent(ClassInformationActivity.this, WorkListActivity.class).putExtra("kid", kid));
                        } else if (type == 2) {

                        }
                        break;
                    case 1:
                        if (type == 0) {
                            //打开拓展阅读
                            Intent intent = new Intent(ClassInformationActivity.this, DataListActivity.class);
                            intent.putExtra("kid", kid);
                            intent.putExtra("type", 10);
                            startActivity(intent);
                        } else if (type == 1) {
                        } else if (type == 2) {
                        }
                        break;
                    case 2:
                        if (type == 0) {
                            //打开班级相册
                            Intent intent = new Intent(ClassInformationActivity.this, ClassPhoneAlbumActivity.class);
                            intent.putExtra("kid", kid);
                            startActivity(intent);
                        } else if (type == 1) {
                        } else if (type == 2) {
                        }
                        break;
                    case 3:
                        // Position 3 exists only for types 0 and 1, which add four entries; type 2
                        // adds three.
                        if (type == 0) {
                            //打开推荐列表
                            Intent intent = new Intent(ClassInformationActivity.this, RecommendBoosActivity.class);
                            intent.putExtra("kid", kid);
                            startActivity(intent);
                        } else if (type == 1) {
                        }

                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicates.
        serviceList.clear();
        // A type outside 0–2 matches no case: the title keeps its layout text and the adapter is
        // created with an empty list.
        switch (type) {
            case 0:
                titleView.setText(ResourceUtils.getString2(R.string.class_information));
                //课堂笔记
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.course_notes), R.drawable.course_notes_img));
                //拓展阅读
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.read_expansion), R.drawable.read_expansion_img));
                //班级相册
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.class_album), R.drawable.class_album_img));
                //推荐列表
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.recommendation_list), R.drawable.recommendation_list_img));
                break;
            case 1:
                titleView.setText(ResourceUtils.getString2(R.string.evaluation_center));
                //课堂作业
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.classroom_work), R.drawable.classroom_work_img));
                //月考评估
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.monthly_assessment), R.drawable.monthly_assessment_img));
                //期中评估
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.mid_term_evaluation), R.drawable.mid_term_evaluation_img));
                //期末评估
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.final_evaluation), R.drawable.final_evaluation));
                break;
            case 2:
                titleView.setText(ResourceUtils.getString2(R.string.learning_materials));
                //课件资料
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.courseware_data), R.drawable.courseware_data_img));
                //课堂笔记
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.course_notes), R.drawable.course_notes_img));
                //拓展内容
                serviceList.add(new ServiceFunctionBean(ResourceUtils.getString2(R.string.expand_content), R.drawable.expand__content_img));
                break;
        }
        // A new adapter is created on each call, so a click listener set on an earlier adapter
        // does not carry over.
        adapter = new ServiceFunctionAdapter2(this, serviceList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, then the back id closes the screen.
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_information);
        // Defaults to 0, the class-information set, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        kid = getIntent().getStringExtra("kid");
        initViews();
        initData();
        initListener();
    }
}
