/*
 * Routed screen at "/web/common" that shows the page at the injected web_url under a header titled
 * with web_title. initViews injects the extras, builds a LoadingWebView in the container and
 * listens to its load states, which switch between the page and a no-network view with a reload
 * button. Back presses move through the WebView history before leaving, and onDestroy releases the
 * WebView.
 */
package com.alvobex.passport.presentation.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportManager;
import com.alvobex.passport.R;
import com.alvobex.passport.login.LoginHelper;

import component.toolkit.utils.App;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import service.extension.web.util.WebViewUtils;
import uniform.custom.widget.CustomHeaderView;
import pass.uniform.custom.widget.LoadingWebView;
import pass.uniform.custom.widget.button.CommonButton;

@Route(path = "/web/common")
public class WebViewCommonActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Autowired(name = "web_title")
    String webTitle;
    @Autowired(name = "web_url")
    String webUrl;
    private CustomHeaderView headerView;
    private LoadingWebView              webView;
    private LinearLayout                noNetView;
    private FrameLayout                 container;
    private CommonButton                     reloadButton;
    private ImageView                   emptyImage;

    @Override
    protected Object getLayout() {

        return R.layout.activity_agree_no;
    }

    @Override
    protected void initListener() {

        headerView.leftIcon.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    @Override
    protected void initViews(Intent intent) {

        // Must run before the header title and the URL are used, since it fills webTitle and
        // webUrl from the intent.
        ARouter.getInstance().inject(this);
        reloadButton = findViewById(R.id.tv_load);
        emptyImage = findViewById(R.id.iv_empty_bg);
        noNetView = findViewById(R.id.view_no_net);
        headerView = findViewById(R.id.rl_header);
        container = findViewById(R.id.ll_container);
        reloadButton.setText("重新加载");
        LoginHelper.updateButtonColors(reloadButton, true);
        emptyImage.setBackgroundResource(PassportManager.getInstance().getNetErrorIcon());
        headerView.centerTitle.setText(webTitle);
        // The WebView is built with the application context from App rather than with the
        // activity.
        webView = new LoadingWebView(App.getInstance().app);
        webView.loadUrlWithClient(webUrl);
        // The WebView is added only when it is not already the container's last child.
        View currentView = container.getChildAt(container.getChildCount() - 1);
        if (currentView != webView) {
            container.addView(webView);
        }
        // A start shows the loading indicator, while a finished or failed load hides it and shows
        // either the container or the no-network view.
        webView.setOnLoadClick(new LoadingWebView.LoadStateListener() {

            @Override
            public void onLoadFinished() {

                dismissLoading();
                container.setVisibility(View.VISIBLE);
                noNetView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStart() {

                showLoading();
            }

            @Override
            public void onLoadFailed() {

                dismissLoading();
                container.setVisibility(View.GONE);
                noNetView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The WebView's history is walked back one page at a time before the activity's own back
        // handling runs.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        if (headerView.leftIcon == v) {
            onBackPressed();
        }
        else if (v == reloadButton) {
            // Reload requests the same webUrl again, and the load-state listener switches the
            // views back on success.
            webView.loadUrlWithClient(webUrl);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The WebView is handed to WebViewUtils for teardown after the activity's own destroy.
        WebViewUtils.destroy(webView);
    }
}
