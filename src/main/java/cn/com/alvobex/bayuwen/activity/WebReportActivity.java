/*
 * Shows a report web page under a title chosen by the isEndTerm flag, with a back arrow that
 * closes the screen; everything is set up once in onCreate.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.alvobex.bayuwen.R;

/**
 * A lecture's report page: the web page of the extra "WebActivity_url", titled as the lesson
 * report, or as the end-of-term report when "isEndTerm" is true.
 */
public class WebReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_report);
        String url = getIntent().getStringExtra("WebActivity_url");
        // A missing flag defaults to false, which gives the lesson report title.
        boolean endTerm = getIntent().getBooleanExtra("isEndTerm", false);
        TextView titleView = findViewById(R.id.title_name);
        titleView.setText(endTerm ? R.string.final_report_tv : R.string.lesson_report);
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_report_webview);
        // JavaScript is turned on for the report page, and a plain WebViewClient keeps link
        // navigation inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // With a null or empty url nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
