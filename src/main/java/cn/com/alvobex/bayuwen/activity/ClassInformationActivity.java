/*
 * Shows a list of function entries whose title and items depend on the integer "type" extra: 0
 * gives four class-information entries, 1 gives four evaluation-center entries, and 2 gives three
 * learning-material entries. initData fills the shared items list and creates a
 * ClassInfomationAdapter around it. initListeners then registers a click handler that maps the
 * tapped position to a screen, forwarding the "kid" extra. onCreate must call initViews, then
 * initData, then initListeners, because initData uses the views and initListeners uses the adapter
 * that initData creates.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.courseclass.ClassPhoneAlbumActivity;
import cn.com.alvobex.bayuwen.adapter.ClassInfomationAdapter;
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 班级资料 / 评测中心 / 学习资料 功能入口列表
 */

public class ClassInformationActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleView;

    public RecyclerView recyclerView;
    public List<ServiceFunctionBean> items = new ArrayList<>();
    public ClassInfomationAdapter adapter;

    /**
     * Selects which entry set initData builds; a value other than 0, 1 or 2 leaves the list empty
     * and the title unset.
     */
    public int type = 0;  //0班级资料  1评测中心  2学习资料
    /**
     * Taken from the launching intent and forwarded as the "kid" extra to each screen opened from
     * this list.
     */
    public String kid = "";

    @Override
    public String getPageName() {
        return "班级资料";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_information);

        // Defaults to 0 when the extra is absent, so the class-information set is shown.
        type = getIntent().getIntExtra("type",0);
        kid = getIntent().getStringExtra("kid");
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_back);
        titleView = (TextView) findViewById(R.id.title_name);
        recyclerView = (RecyclerView) findViewById(R.id.ciRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        // Clearing first keeps a repeated call from appending a second copy of the entries; each
        // call also replaces the adapter.
        items.clear();
        // Entry order here fixes the positions the click handler receives. For example, type 2
        // adds three items at positions 0 to 2, so the position 3 branch is never reached for that
        // type.
        switch (type){
            case 0:
                titleView.setText(ResourceUtil.getString(R.string.class_information));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.course_notes),
                        R.drawable.course_notes_img));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.read_expansion),
                        R.drawable.read_expansion_img));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.class_album),
                        R.drawable.class_album_img));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.recommendation_list),
                        R.drawable.recommendation_list_img));
                break;
            case 1:
                titleView.setText(ResourceUtil.getString(R.string.evaluation_center));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.classroom_work),
                        R.drawable.classroom_work_img));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.monthly_assessment),
                        R.drawable.monthly_assessment_img));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.mid_term_evaluation),
                        R.drawable.mid_term_evaluation_img));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.final_evaluation),
                        R.drawable.final_evaluation));
                break;
            case 2:
                titleView.setText(ResourceUtil.getString(R.string.learning_materials));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.courseware_data),
                        R.drawable.courseware_data_img));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.course_notes),
                        R.drawable.course_notes_img));
                items.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.expand_content),
                        R.drawable.expand__content_img));
                break;
        }
        // The adapter is created only after the list is filled, and initListeners depends on this
        // instance existing.
        adapter = new ClassInfomationAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        // The activity itself is the click listener, so back-button taps arrive in onClick below.
        backButton.setOnClickListener(this);
        adapter.setListener(new ClassInfomationAdapter.InfomationItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is the index in the order initData added the entries, so reordering
                // entries there changes which screen each tap opens. For example, type 0 at
                // position 1 is reading expansion, which opens DataListActivity with type 10.
                switch (position){
                    case 0:
                        /** 班级资料-课程笔记 */
                        /** 学习资料-课件资料 */
                        /** 评测中心-课堂作业 */

                        if(getType(ClassInformationActivity.this) == 0){
                            Intent i = new Intent(ClassInformationActivity.this,DataListActivity.class);
                            i.putExtra("kid",getKid(ClassInformationActivity.this));
                            // DataListActivity is opened for both course notes and reading
                            // expansion; the type extra, 9 here and 10 below, is what tells the
                            // two lists apart.
                            i.putExtra("type",9);
                            startActivity(i);
                        }else if (getType(ClassInformationActivity.this) == 1){

                        }
                        break;
                    case 1:
                        /** 班级资料-阅读拓展 */
                        /** 学习资料-课堂笔记 */
                        /** 评测中心-月度考核 */

                        if(getType(ClassInformationActivity.this) == 0){
                            Intent i = new Intent(ClassInformationActivity.this,DataListActivity.class);
                            i.putExtra("kid",getKid(ClassInformationActivity.this));
                            i.putExtra("type",10);
                            startActivity(i);
                        }else if (getType(ClassInformationActivity.this) == 1){

                        }
                        break;
                    case 2:
                        /** 班级资料-班级相册 */
                        /** 学习资料-拓展内容 */
                        /** 评测中心-期中考核 */

                        if(getType(ClassInformationActivity.this) == 0){
                            // The class album opens its own activity and receives only the kid.
                            Intent i2 = new Intent(ClassInformationActivity.this,ClassPhoneAlbumActivity.class);
                            i2.putExtra("kid",getKid(ClassInformationActivity.this));
                            startActivity(i2);
                        }else if (getType(ClassInformationActivity.this) == 1){

                        }
                        break;
                    case 3:
                        /** 班级资料-推荐榜 */
                        /** 评测中心-期末考核 */

                        if(getType(ClassInformationActivity.this) == 0){
                            // The recommendation list, the fourth type 0 entry, opens its own
                            // activity with the kid.
                            Intent recomadIntent = new Intent(ClassInformationActivity.this,
                                    RecommendBoosActivity.class);
                            recomadIntent.putExtra("kid",getKid(ClassInformationActivity.this));
                            startActivity(recomadIntent);
                        }else if (getType(ClassInformationActivity.this) == 1){

                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is handled here; other clicks are left to the superclass call
        // above.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }

    /**
     * Both static accessors read the given instance's fields; the anonymous listener calls them
     * with the outer activity.
     */
    public static int getType(ClassInformationActivity classInformationActivity) {
        return classInformationActivity.type;
    }

    public static String getKid(ClassInformationActivity classInformationActivity) {
        return classInformationActivity.kid;
    }
}
