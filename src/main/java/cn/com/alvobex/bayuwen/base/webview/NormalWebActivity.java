package cn.com.alvobex.bayuwen.base.webview;

import com.alibaba.android.arouter.facade.annotation.Route;

import service.extension.web.view.BaseWebActivity;

/**
 * Web page reached through the "/webview/normal" route, with what its callers pass: "url",
 * "title" and "is_display_back" (the back icon shows unless it is false).
 */
@Route(path = "/webview/normal")
public class NormalWebActivity extends BaseWebActivity {

    @Override
    protected String getRouterTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String getRouterUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected boolean getRouterNeedRefresh() {
        return false;
    }

    @Override
    protected String getHeadBackgroundColor() {
        return null;
    }

    @Override
    protected boolean getRouterHideHeader() {
        return false;
    }

    @Override
    protected boolean getRouterIsShare() {
        return false;
    }

    @Override
    protected boolean getRouterNeedLogin() {
        return false;
    }

    @Override
    public boolean hideBackImage() {
        return !getIntent().getBooleanExtra("is_display_back", true);
    }
}
