/*
 * Shows a swipeable onboarding sequence. initData turns each drawable in guideImages into a
 * full-screen ImageView, hands the list to GuidePageAdapter and sets it on the ViewPager. A page
 * listener reveals the enter button only on the last page. Tapping that button routes to
 * /root/page and finishes this screen. initViews must call bindViews before initData, since
 * initData uses both bound views, and the back key is swallowed so the guide can only be left
 * through the button.
 */
package cn.com.alvobex.bayuwen.guide;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.bayuwen.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.activity.BaseAppCompatActivity;

@Route(path = "/root/guide")
public class GuidePageActivity extends BaseAppCompatActivity {

    private ViewPager viewPager;
    private TextView enterButton;
    private List<View> pageViews = new ArrayList<>();
    private GuidePageAdapter pageAdapter;

    /**
     * Drawables shown in order, one page each; both the page count and the last-page test follow
     * this array's length.
     */
    private int[] guideImages = {R.drawable.guide_page,R.drawable.guide_page_two};
    private void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        enterButton = findViewById(R.id.immedate_in);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_guide_page;
    }

    protected void initData() {

        // One params object is shared by every page view, so all pages fill the pager in both
        // directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView imageView = null;
        for (int i = 0; i < guideImages.length; i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setImageResource(guideImages[i]);
            pageViews.add(imageView);
        }
        pageAdapter = new GuidePageAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so with two images the button appears only at position
                // 1 (1 + 1 == 2). This listener is not called for the page shown at start, so the
                // button keeps its prior visibility until the first swipe.
                if (position + 1 == guideImages.length) {
                    enterButton.setVisibility(View.VISIBLE);
                } else {
                    enterButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/root/page").navigation(GuidePageActivity.this);
                // Finishing removes the guide from the back stack, so back from the next screen
                // cannot return here.
                finish();
            }
        });

    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        bindViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and keeps the guide open; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isSlide() {
        return false;
    }
}
