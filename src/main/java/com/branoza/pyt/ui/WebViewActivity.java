package com.branoza.pyt.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branoza.pyt.R;
import com.branoza.pyt.base.MyBaseActivity;

/**
 * Shows the web page named by the "WebViewUrl" extra, e.g. the service agreement or an ad's page.
 * Links open in the same view, and the head bar shows the page's title.
 */
public class WebViewActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;

    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initData() {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                head_title.setText(title);
            }
        });

        String url = getIntent().getStringExtra("WebViewUrl");
        if (url != null) {
            webview.loadUrl(url);
        }
    }
}
