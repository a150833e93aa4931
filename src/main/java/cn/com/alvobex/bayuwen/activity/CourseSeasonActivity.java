/*
 * Shows the course page for one season and offers a paged grid of numbered entries; tapping an
 * entry opens CourseUnlockAnswerActivity. The season index comes from the "item" extra and picks
 * the title. initData fills numList with "1" to "16", and initViewPager splits that list into
 * pages of pageSize cells, each page a NoScrollGridView held in a ViewPager. curIndex is updated
 * by the page listener and is read by the grid click handler. The arrow buttons jump to page 0 or
 * page 1, and the page listener toggles the arrows' visibility.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CsGridAdapter;
import cn.com.alvobex.bayuwen.adapter.ViewPagerAdapter;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.widget.NoScrollGridView;
import cn.com.alvobex.bayuwen.widget.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;

public class CourseSeasonActivity extends BaseActivity implements View.OnClickListener {

    private TextView cs_title_tv;
    private WrapContentViewPager cs_ViewPager;

    private ImageView cs_return_iv;
    private ImageView cs_left_arrow_iv;
    private ImageView cs_right_arrow_iv;
    private LayoutInflater mInflater;


    private List<View> mPagerList;
    /**
     * Cells per grid page. Together with numList's size, it decides pageCount.
     */
    private int pageSize = 12;// 每页显示的Item个数
    /**
     * Index of the page currently shown, kept in step by onPageSelected.
     */
    private int curIndex = 0;// 当前页面

    /**
     * Labels "1" to "16" added in initData. It must be filled before initViewPager computes the
     * page count.
     */
    private List<String> numList = new ArrayList<>();
    /**
     * Season index from the intent: 0 spring, 1 summer, 2 autumn, 3 winter.
     */
    private int item = 0;
    /**
     * Number of grid pages, computed in initViewPager.
     */
    private int pageCount;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_season);
        mInflater = LayoutInflater.from(this);
        // When the extra is absent the default 0 is used, so the spring title is shown.
        item = getIntent().getIntExtra("item",0);
        initView();
        initLinstener();
        // initData must come before initViewPager, since an empty numList would give pageCount 0
        // and no pages.
        initData();
        initViewPager();

    }

    private void initView() {

        cs_return_iv = findViewById(R.id.cs_return_iv);
        cs_title_tv = findViewById(R.id.cs_title_tv);
        cs_left_arrow_iv = findViewById(R.id.cs_left_arrow_iv);
        cs_right_arrow_iv = findViewById(R.id.cs_right_arrow_iv);
        cs_ViewPager = (WrapContentViewPager) findViewById(R.id.cs_ViewPager);

    }

    @Override
    protected void initData() {
        // Values outside 0 to 3 match no case and leave the title text as the layout set it.
        switch (item) {
            case 0:
                cs_title_tv.setText(ResourceUtil.getString(R.string.spring_course));
                break;
            case 1:
                cs_title_tv.setText(ResourceUtil.getString(R.string.summer_course));
                break;
            case 2:
                cs_title_tv.setText(ResourceUtil.getString(R.string.autumn_course));
                break;
            case 3:
                cs_title_tv.setText(ResourceUtil.getString(R.string.winter_course));
                break;

        }
        for (int i = 0; i < 16; i++){
            numList.add(String.valueOf(i+1));
        }
    }

    private void initLinstener() {

        cs_return_iv.setOnClickListener(this);
        cs_left_arrow_iv.setOnClickListener(this);
        cs_right_arrow_iv.setOnClickListener(this);

        cs_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                curIndex = i;
                // Page 0 hides the left arrow and shows the right one. Any other page shows the
                // left arrow and hides the right one, which fits the two pages built from 16
                // entries.
                if (curIndex == 0) {
                    cs_left_arrow_iv.setVisibility(View.INVISIBLE);
                    cs_right_arrow_iv.setVisibility(View.VISIBLE);
                } else {
                    cs_left_arrow_iv.setVisibility(View.VISIBLE);
                    cs_right_arrow_iv.setVisibility(View.INVISIBLE);
                }

            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cs_return_iv:
                finish();
                break;
            case R.id.cs_left_arrow_iv:
                // The arrows jump to fixed pages, 0 and 1, rather than stepping from curIndex.
                cs_ViewPager.setCurrentItem(0);
                break;
            case R.id.cs_right_arrow_iv:
                cs_ViewPager.setCurrentItem(1);
                break;


        }

    }

    /**
     * 初始化展示课程的viewpager
     */
    public void initViewPager() {
        // 获取页数
        pageCount = (int) Math.ceil(numList.size()*1.0 / pageSize);

        // The page count is ceil(16 / 12) = ceil(1.33) = 2, so this list ends up with two grid
        // views.
        mPagerList = new ArrayList<View>();
        // 每页显示的数据
        for (int i = 0; i < pageCount; i++) {
            // 每个页面都是inflate出一个新实例
            NoScrollGridView gridView = (NoScrollGridView) mInflater.inflate(R.layout.category_gridview, cs_ViewPager, false);
            // Cell spacing comes from dimension resources, so it follows the resource values
            // rather than fixed pixels.
            gridView.setHorizontalSpacing(ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_40));
            gridView.setVerticalSpacing(ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_60));
            // Each page gets its own adapter, built from the full numList, its page index i and
            // pageSize.
            gridView.setAdapter(new CsGridAdapter(this, numList, i, pageSize));
            mPagerList.add(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the tapped cell to its index in numList. For example, page 1, position
                    // 3 gives 1 * 12 + 3 = 15, the entry "16".
                    int charIndex = curIndex * pageSize + position;

                    Intent intent = new Intent(mContext, CourseUnlockAnswerActivity.class);
                    startActivity(intent);

                }
            });

        }
        // The pager adapter is set only after every page view is created and added to mPagerList.
        cs_ViewPager.setAdapter(new ViewPagerAdapter(mPagerList));

    }



    @Override
    public String getUMPageName() {
        return "季节课程解锁";
    }
}
