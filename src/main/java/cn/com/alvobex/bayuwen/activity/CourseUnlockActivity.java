/*
 * Shows a rotating carousel of course items and opens the season course page for the tapped item.
 * initView reads the views and takes a size from CommonUtils.getWindowSize, then
 * initLoopRotarySwitchView sizes and tilts the carousel from that value. initLinstener wires the
 * back button and the item taps. The tapped position is passed on as the "item" extra.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.alvobex.bayuwen.R;
import com.lanberio.util.CommonUtils;

import com.dalong.library.listener.OnItemClickListener;
import com.dalong.library.listener.OnItemSelectedListener;
import com.dalong.library.view.LoopRotarySwitchView;

public class CourseUnlockActivity extends BaseActivity implements View.OnClickListener {

    private ImageView cu_return_iv;
    private LoopRotarySwitchView mLoopRotarySwitchView;
    /**
     * Value from CommonUtils.getWindowSize(this, 1). A third of it becomes the carousel radius.
     */
    private int width;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_unlock);
        initView();
        initLoopRotarySwitchView();
        initLinstener();
    }

    private void initView() {
        cu_return_iv = findViewById(R.id.cu_return_iv);
        mLoopRotarySwitchView = findViewById(R.id.mLoopRotarySwitchView);

        // Must be read before initLoopRotarySwitchView runs, which is why initView is called first
        // in onCreate.
        width = CommonUtils.getWindowSize(this, 1);
    }

    @Override
    protected void initData() {

    }

    private void initLoopRotarySwitchView() {
        // The radius uses integer division, so a width of 1080 gives 360 and a width of 1000 gives
        // 333.
        mLoopRotarySwitchView
                .setR(width / 3)
                .setMultiple(0.1f)
                .setAutoRotation(false)
                .setLoopRotationX(-38)
                .setAutoScrollDirection(LoopRotarySwitchView.AutoScrollDirection.left)
                .setAutoRotationTime(1500L)
        ;
    }

    private void initLinstener() {
        cu_return_iv.setOnClickListener(this);
        mLoopRotarySwitchView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position, View view) {
                // Shows a short toast with the tapped position, then opens the season page.
                Toast.makeText(CourseUnlockActivity.this, "item:" + position, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CourseUnlockActivity.this, CourseSeasonActivity.class);
                // CourseSeasonActivity reads this as its season index. Positions 0 to 3 pick
                // spring, summer, autumn or winter, and any other position leaves its title unset.
                intent.putExtra("item",position);
                startActivity(intent);
            }
        });

        mLoopRotarySwitchView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void selected(int position, View view) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first, then only the back image closes the activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cu_return_iv:
                finish();
                break;

        }

    }

    @Override
    public String getUMPageName() {
        return "课程解锁";
    }
}
