/*
 * Shows the About screen: a title, the app name with the installed version, and four tappable rows
 * that open web pages or feedback. Every click goes through onClick, which first lets BaseActivity
 * handle the view and then switches on its id. The feedback row records a stat event, then opens
 * the feedback screen only when the stored login flag is true, and the login screen otherwise.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;

import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import lib.app.base.core.util.StatUtil;
import core.base.app.common.util.UrlConstants;

public class AboutActivity extends BaseActivity {

    public TextView titleView;
    public ImageView backButton;
    public TextView versionView;
    public TextView userAgreementView;
    public TextView privacyPolicyView;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // BaseActivity's click handling runs for every view before the id-specific action below.
        super.onClick(view);
        switch (viewId) {
            case R.id.id_back: {
                finish();
                break;
            }
            case R.id.about_option1: {
                Intent intent = new Intent(activityContext, WebActivity.class);
                // The address is passed under the WebActivity_data key, the same key the agreement
                // and policy rows use.
                intent.putExtra("WebActivity_data", UrlConstants.aboutUrl);
                startActivity(intent);
                break;
            }
            case R.id.about_option2: {
                StatUtil.trackFeedbackClick(activityContext);
                // The login flag is read from shared preferences with false as the default, so a
                // missing entry counts as logged out.
                if (SharedPreferenceUtil.getBoolean(appContext, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false)) {
                    Intent intent = new Intent(activityContext, FeedBackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activityContext, LoginActivity.class);
                    // The login screen is started with requestPageNum set to 1.
                    intent.putExtra("requestPageNum", 1);
                    startActivity(intent);
                }
                break;
            }
            case R.id.about_user_agreement_tv: {
                Intent intent = new Intent(activityContext, WebActivity.class);
                String urlString = UrlConstants.userAgreementUrl;
                intent.putExtra("WebActivity_data", urlString);
                // Unlike the about page, the agreement and privacy pages are opened with
                // isDisplayClose set to false.
                intent.putExtra("isDisplayClose", false);
                startActivity(intent);
                break;
            }
            case R.id.about_privacy_policy_tv: {
                Intent intent = new Intent(activityContext, WebActivity.class);
                String urlString = UrlConstants.privacyPolicyUrl;
                intent.putExtra("WebActivity_data", urlString);
                intent.putExtra("isDisplayClose", false);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set while BaseActivity's
        // onCreate runs.
        activityContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        titleView  = findViewById(R.id.title_name);
        titleView.setText(ResourceUtil.getString(R.string.about));
        findViewById(R.id.about_option1).setOnClickListener(this);
        findViewById(R.id.about_option2).setOnClickListener(this);
        versionView = findViewById(R.id.about_version);
        String appName = getResources().getString(R.string.app_name);
        // The version text is the app_name string, one space, then the version name from ListUtil.
        versionView.setText(appName + " " + ListUtil.getVersionName(activityContext));
        userAgreementView = findViewById(R.id.about_user_agreement_tv);
        userAgreementView.setOnClickListener(this);
        privacyPolicyView = findViewById(R.id.about_privacy_policy_tv);
        privacyPolicyView.setOnClickListener(this);
    }
}
