/*
 * Shows a video in a Jzvd player above a web page, both taken from intent extras. onCreate fills
 * the title, videoUrl and webUrl fields, then calls initViews, which reads them. initViews finds
 * the views, calls initData to load the page and show the no-network error, and only then starts
 * playback. The back button closes the screen, and onDestroy releases every Jzvd player.
 */
package cn.com.alvobex.old.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.widget.CommonWebView;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class WebVideoActivity extends BaseActivity {
    private JzvdStd videoPlayer;
    private ImageView backButton;
    private TextView titleView;
    private CommonWebView webView;

    private String title;
    private String videoUrl;
    private String webUrl;

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.title_name);
        titleView.setText(title);

        webView = findViewById(R.id.webview);

        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // initData calls webView.loadUrl, so it must run after webView is looked up above.
        initData();

        initVideoPlayer();

    }

    private void initVideoPlayer() {
        videoPlayer = findViewById(R.id.record_video_player);
        videoPlayer.setUp(videoUrl, title, 0);
        Jzvd.setVideoImageDisplayType(1);
        videoPlayer.startVideo();
    }

    @Override
    protected void initData() {
        // A null or empty webUrl leaves the page unloaded, but the network check below still runs.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }

        // The offline error is shown even after loadUrl was called, so it covers a page that
        // cannot load.
        if (!CommonUtil2.isNetworkConnected(this)) {
            showError2(R.mipmap.blank_no_wifi, ResourceUtils.getString2(R.string.no_wifi));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be called before any WebView is created, so it comes before setContentView
        // inflates the layout.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_web_vedio);

        // The extras must be stored before initViews, because it reads these fields.
        videoUrl = getIntent().getStringExtra("VideoPlayActivity_url");
        getIntent().getStringExtra("VideoPlayActivity_pic");
        title = getIntent().getStringExtra("title");
        webUrl = getIntent().getStringExtra("webUrl");

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases all Jzvd players, so playback does not go on after the screen closes.
        Jzvd.releaseAllVideos();
    }

}
