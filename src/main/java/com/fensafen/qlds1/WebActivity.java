package com.fensafen.qlds1;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.fensafen.base.webkit.BridgeHandler;
import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.base.webkit.DefaultHandler;

public class WebActivity extends BaseActivity {
    private BridgeWebView bridgeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        bridgeWebView = findViewById(R.id.webview);
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            initWebview(url);
        }
    }

    protected void initWebview(String url) {
        WebSettings webSetting = bridgeWebView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        webSetting.setAllowFileAccess(true); // 允许访问文件
        webSetting.setAppCacheEnabled(true);

        bridgeWebView.setDefaultHandler(new DefaultHandler());

        bridgeWebView.registerHandler("closeWindows", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });

        WebViewUtils.init(this, bridgeWebView, AdModule.newInstance());

        bridgeWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        bridgeWebView.loadUrl(url);

    }
}
