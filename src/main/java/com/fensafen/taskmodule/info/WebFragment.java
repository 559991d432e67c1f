/*
 * Fragment showing a BridgeWebView that loads the URL from its arguments, with the same settings
 * as WebActivity but without its bridge handlers. The host drives the loaded page through
 * refrshTask, webviewGoback and showMoneyTask, which run page JavaScript or navigate back; these
 * depend on bridgeWebView, which is set only in onCreateView. InfoWebFragment extends it with ads
 * and timers.
 */
package com.fensafen.taskmodule.info;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.DefaultHandler;
import com.fensafen.taskmodule.R;

public class WebFragment extends Fragment{

    /**
     * Key for the page URL in fragment arguments and intent extras, shared with WebActivity and
     * WebViewUtils.
     */
    public static final String ARG_URL = "URL";
    private static final String TAG = "WebFragment";
    private String url = "";
    private BridgeWebView bridgeWebView;

    /**
     * onCreateView reads the URL from these arguments, so the fragment has to be created here or
     * otherwise given a Bundle holding ARG_URL.
     */
    public static WebFragment newInstance(String url){
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.activity_web,container,false);
        bridgeWebView =view.findViewById(R.id.webview);
        // Settings are applied and loading starts on every view creation, so a recreated view
        // loads the URL again.
        initWebview(getArguments().getString(ARG_URL));
        Log.d(TAG, "onCreateView");
        return view;
    }
    /**
     * 初始化 webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebview(String url) {

        WebSettings webSettings = bridgeWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        //设置默认支持的JavaScript处理handler,
        bridgeWebView.setDefaultHandler(new DefaultHandler());

        bridgeWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });
        bridgeWebView.loadUrl(url);
    }

    public void refrshTask(){
        // Calls the page's getTasks() through a javascript: URL; bridgeWebView has to exist, so
        // onCreateView must already have run.
        bridgeWebView.loadUrl("javascript:getTasks()");
    }
    public void webviewGoback() {
        bridgeWebView.goBack();  //返回上个页面
    }

    /**
     * 显示/隐藏网页中领取金币任务界面
     * @param isShow 是否显示
     */
    public void showMoneyTask(boolean isShow){
        // Unlike refrshTask and webviewGoback, this does nothing before the view is created.
        if(bridgeWebView!=null) {
            //根据状态决定显示或隐藏领取金币任务界面 js调用
            if (isShow){
                bridgeWebView.loadUrl("javascript:showWelfare()");
            }else {
                bridgeWebView.loadUrl("javascript:hideWelfare()");
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "onStop");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint:"+isVisibleToUser);
    }
}
