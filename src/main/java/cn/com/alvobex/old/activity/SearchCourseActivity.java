/*
 * Shows a course search box; when the keyboard's search action fires, it opens
 * CourseCenterActivity with the trimmed query and the filter values this screen was started with,
 * then closes itself. onCreate reads judgeType, online and class_type from the launching intent
 * before initView attaches the editor listener, so the listener forwards those values. The
 * keyboard is forced visible on each resume and hidden on stop.
 */
package cn.com.alvobex.old.activity;

import cn.com.alvobex.bayuwen.activity.CourseCenterActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.CommonUtil2;

/**
 * 搜索课程
 *
 */

public class SearchCourseActivity extends BaseActivity {
    private EditText searchView;
    /**
     * Stays 3 when the launching intent has no "judgeType" extra, and is passed on to the results
     * screen unchanged.
     */
    private int judgeType=3;
    private String onlineType,classType;

    private void initView(){


        findViewById(R.id.back_btn).setOnClickListener(this);

        

        searchView = findViewById(R.id.search_view);

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action leads to the results screen; other actions
                // return false so the editor handles them as usual.
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent=new Intent(context,CourseCenterActivity.class);
                    intent.putExtra("judgeType",judgeType);
                    // The query is taken from the view that fired the action, trimmed.
                    intent.putExtra("SearchCourseActivity_key", CommonUtil2.getTrimmedText(v));
                    intent.putExtra("online", onlineType);
                    intent.putExtra("class_type", classType);
                    startActivity(intent);
                    // Finishing here takes this screen off the back stack, so going back from the
                    // results skips it.
                    finish();
                    return true;
                }
                return false;
            }
        });
    }





    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }









    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course);

        // The extras are read before initView. online and class_type stay null when absent and are
        // forwarded as they are.
        judgeType=getIntent().getIntExtra("judgeType",3);
        onlineType=getIntent().getStringExtra("online");
        classType=getIntent().getStringExtra("class_type");


        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen refocuses the box and shows the
        // keyboard again.
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is hidden once the screen is no longer visible.
        hideSoftInput();
    }
}
