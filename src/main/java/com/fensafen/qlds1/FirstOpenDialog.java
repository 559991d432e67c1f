/*
 * Shows a dialog holding a BridgeWebView that loads a fixed policy URL, with agree and cancel
 * buttons below it. onCreate finds the views, sets the button labels, wires the clicks and then
 * starts the page load. Clicks only forward to the OnClickBottomListener if one is set, so
 * dismissing the dialog is left to that listener. The positive and negtive label fields are never
 * assigned, so the buttons always show 同意 and 取消.
 */
package com.fensafen.qlds1;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.Button;

import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.DefaultHandler;

public class FirstOpenDialog  extends Dialog {

    private Button negtiveBn;
    private Button positiveBn;
    private String positive;
    private String negtive;
    private boolean isSingle = false;
    public OnClickBottomListener onClickBottomListener;
    private BridgeWebView bridgeWebView;

    public FirstOpenDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        // This only blocks dismissal by outside touches; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        // initView must run first, because the later steps dereference the buttons and the web
        // view and would throw NullPointerException otherwise.
        initView();
        refreshView();
        initEvent();
        initWebview("https://task.example/policy-NMWy.txt");      //加载协议地址
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private void refreshView() {
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("同意");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
    }


    @Override
    public void show() {
        super.show();
        // On the first show, super.show() runs onCreate, so the buttons exist by the time the
        // labels are refreshed here.
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        bridgeWebView = findViewById(R.id.webview);
    }

    /**
     * Returning this allows chaining, for example new
     * FirstOpenDialog(ctx).setOnClickBottomListener(l).show().
     */
    public FirstOpenDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegtiveClick();
    }

    protected void initWebview(String url) {
        WebSettings webSettings = bridgeWebView.getSettings();

        // Wide viewport together with overview mode scales the page to fit the width of the
        // dialog.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true); // android H5 缓存
        // 1024*1024*8 is 8,388,608 bytes, the cap for the app cache that is enabled below.
        webSettings.setAppCacheMaxSize(1024*1024*8);

        //设置字体缩放大小
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setAppCacheEnabled(true); //设置支持缓存

        bridgeWebView.setDefaultHandler(new DefaultHandler());

        //添加一个空的下载监听
        bridgeWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        //加载协议地址
        bridgeWebView.loadUrl(url);
    }
}
