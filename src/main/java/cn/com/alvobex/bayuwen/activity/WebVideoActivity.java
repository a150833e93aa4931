/*
 * Plays a video in a JzvdStd player under a CommonWebView page, with a title bar whose back button
 * closes the screen. onCreate reads the video URL, title and page URL from the launching intent
 * and then calls initViews. initViews finds the views, loads the page through loadContent, and
 * only then sets up the player. The player is set up once here and released through a static Jzvd
 * call in onDestroy.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.widget.CommonWebView;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

public class WebVideoActivity extends BaseActivity {

    public ImageView imageBack;
    public TextView titleName;

    public String videoUrl;
    public String videoPicUrl;

    public JzvdStd videoPlayer;
    public CommonWebView webView;
    public String title;
    public String webUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enableSlowWholeDocumentDraw must be called before any WebView is created, so it comes
        // before setContentView inflates the layout that holds the web view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_web_vedio);

        // The extras must be read before initViews, because the title bar, page load and player
        // all use these fields; a missing extra leaves its field null.
        videoUrl = getIntent().getStringExtra("VideoPlayActivity_url");
        videoPicUrl = getIntent().getStringExtra("VideoPlayActivity_pic");
        title = getIntent().getStringExtra("title");
        webUrl = getIntent().getStringExtra("webUrl");
        initViews();
    }

    @Override
    public String getTitleBarText() {
        return null;
    }

    private void initViews() {
        imageBack = (ImageView) findViewById(R.id.id_back);
        // The activity is its own click listener; onClick below handles the back view.
        imageBack.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(title);

        webView = findViewById(R.id.webview);

        // On API 19 and up the web view is drawn in software instead of through a hardware layer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        loadContent();
        initVideoPlayer();
    }

    private void initVideoPlayer() {
        videoPlayer = (JzvdStd) findViewById(R.id.record_video_player);
        videoPlayer.setUp(videoUrl, title, 0);

        Jzvd.setVideoImageDisplayType(1);
        videoPlayer.D();
    }

    @Override
    public void loadContent() {

        // A null or empty webUrl skips loading and leaves the web view blank.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }

        // The network check comes after any load attempt and does not cancel it, so the no-network
        // empty view can appear even when a page was requested.
        if (!ListUtil.isNetworkAvailable(this)) {
            showEmptyView(R.mipmap.blank_no_wifi, ResourceUtil.getString(R.string.no_wifi));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the back view is handled; other ids get just the base class handling from
        // super.onClick.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.K();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
