/*
 * Full-screen activity hosting a BridgeWebView for the URL passed under WebFragment.ARG_URL. It
 * applies the page settings, registers a closeWindows handler that finishes the activity and the
 * shared handlers from WebViewUtils, and only then loads the URL.
 */
package com.fensafen.taskmodule.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.fensafen.base.BaseActivity;
import com.fensafen.base.R;
import com.fensafen.base.webkit.BridgeHandler;
import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.base.webkit.DefaultHandler;
import com.fensafen.qlds1.AdModule;

public class WebActivity extends BaseActivity {

    private  BridgeWebView bridgeWebView;

    /**
     * Puts the URL under the same ARG_URL key that onCreate reads back.
     */
    public static void startActivity(Context context, String url){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebFragment.ARG_URL,url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        bridgeWebView =  findViewById(R.id.webview);
        Intent intent = getIntent();
        // Without an intent the web view is neither configured nor loaded.
        if (intent!=null){
            initWebview(intent.getStringExtra(WebFragment.ARG_URL));
        }
    }

    /**
     * 初始化 webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebview(String url) {

        WebSettings webSettings = bridgeWebView.getSettings();
        // Wide viewport plus overview mode let pages with a wide layout zoom out to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes for the app cache.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        //设置默认支持的JavaScript处理handler,
        bridgeWebView.setDefaultHandler(new DefaultHandler());

        //定义不同的JavaScript处理handler
        //退出当前 webview
        bridgeWebView.registerHandler("closeWindows", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });

        // Adds the navigation, ad, loading-dialog and toast handlers, with this activity as the
        // context they use for dialogs, ads and new activities.
        WebViewUtils.init(this,bridgeWebView, AdModule.newInstance());


        // Download requests from the page are received and ignored, so a link that starts a
        // download does nothing.
        bridgeWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });

        //注册完handler后再加载页面
        bridgeWebView.loadUrl(url);
    }
}
