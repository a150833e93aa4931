/*
 * Shows the About page with a title, the app name with its version, and four links. Clicks arrive
 * in onClick, which either closes the page or opens a web page for the about, agreement or privacy
 * link. The feedback link opens feedback when the stored login flag is set, and the login page
 * otherwise.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.util.StatisticsTracker;
import cn.com.alvobex.old.util.VersionUtil;

public class AboutActivity extends BaseActivity {

    private ImageView id_back;
    private TextView title_name;
    private TextView about_version;
    private TextView about_user_agreement_tv;
    private TextView about_user_agreement_tv2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context is set before super.onCreate, so base-class code run there can already use it.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initViews();
    }

    @Override
    protected void initData() {

    }

    private void initViews() {
        id_back = findViewById(R.id.id_back);
        // The activity itself listens for clicks; onClick tells each view apart by its id.
        id_back.setOnClickListener(this);
        title_name = findViewById(R.id.title_name);
        title_name.setText(ResourceUtils.getString(R.string.about));
        findViewById(R.id.about_option1).setOnClickListener(this);
        findViewById(R.id.about_option2).setOnClickListener(this);
        about_version = findViewById(R.id.about_version);
        // Shows the app name, a space, then the version name from VersionUtil.
        about_version.setText(getResources().getString(R.string.app_name) + " " + VersionUtil.getVersionNameSafe(context));
        about_user_agreement_tv = findViewById(R.id.about_user_agreement_tv);
        about_user_agreement_tv.setOnClickListener(this);
        about_user_agreement_tv2 = findViewById(R.id.about_privacy_policy_tv);
        about_user_agreement_tv2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first for every view.
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.about_option1) {
            Intent intent1 = new Intent(context, WebActivity.class);
            intent1.putExtra("WebActivity_data",CommonUtil.aboutOptionUrl);
            startActivity(intent1);
        } else if (id == R.id.about_option2) {
            StatisticsTracker.trackMineFeedback(context);
            // A missing login flag counts as logged out, so the user is sent to LoginActivity with
            // requestPageNum 1.
            if (SharedPreferenceUtil.getBoolean(appContext, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false)) {
                Intent intent2 = new Intent(context, FeedBackActivity.class);
                startActivity(intent2);
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("requestPageNum", 1);
                startActivity(intent);
            }
        } else if (id == R.id.about_user_agreement_tv) {
            Intent intent3 = new Intent(context, WebActivity.class);
            intent3.putExtra("WebActivity_data", CommonUtil.userAgreementUrl);
            // Agreement and privacy pages pass isDisplayClose false; the about page leaves that
            // extra unset.
            intent3.putExtra("isDisplayClose", false);
            startActivity(intent3);
        } else if (id == R.id.about_privacy_policy_tv) {
            Intent intent4 = new Intent(context, WebActivity.class);
            intent4.putExtra("WebActivity_data", CommonUtil.privacyPolicyUrl);
            intent4.putExtra("isDisplayClose", false);
            startActivity(intent4);
        }
    }
}
