/*
 * Full-screen photo pager: the url array from the intent feeds a PhotoAdapter, the pager opens at
 * the given index, and a page listener keeps the counter text in step with the visible page.
 */
package cn.com.alvobex.bayuwen.widget.photoview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import cn.com.alvobex.bayuwen.R;

/**
 * Shows the pictures of the extra "images" (a String[] of urls) one per page, from the extra
 * "position", with "n/total" above them; back closes it.
 */
public class PhotoActivity extends AppCompatActivity {

    TextView page;
    PhotoViewPager viewPager;

    private String[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        images = getIntent().getStringArrayExtra("images");
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new PhotoAdapter(images, this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        viewPager.setCurrentItem(position);
        // setCurrentItem may not fire onPageSelected when the index is already the current one,
        // such as 0, so the counter for the first page is set directly.
        showPage(position);
    }

    private void showPage(int position) {
        int total = images == null ? 0 : images.length;
        // Positions are 0-based, so index 2 of 5 shows "3/5"; a missing or empty array shows an
        // empty counter.
        page.setText(total == 0 ? "" : (position + 1) + "/" + total);
    }

    /**
     * Any view whose click is routed here closes the viewer.
     */
    public void onClick(View view) {
        finish();
    }
}
