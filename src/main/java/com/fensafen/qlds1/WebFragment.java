/*
 * Fragment that shows a bridged web page. newInstance stores the URL in the arguments,
 * onCreateView inflates the layout and reads the URL back, and initWebview configures the view,
 * wires the native bridge handlers and loads the page. The other public methods let the host run
 * page functions or go back in the page history once the view exists.
 */
package com.fensafen.qlds1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;

import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.DefaultHandler;

public class WebFragment extends Fragment {
    private BridgeWebView bridgeWebView;
    private static final String ARG_URL = "URL";
    private String url = "";

    /**
     * The URL travels in the arguments bundle so the fragment is recreated with it; onCreateView
     * reads it back under the same ARG_URL key.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_web, container, false);
        bridgeWebView = view.findViewById(R.id.webview);
        Bundle bundle = getArguments();
        String url = bundle.getString(ARG_URL);

        initWebview(url);
        return view;
    }


    protected void initWebview(String url) {
        WebSettings settings = bridgeWebView.getSettings();
        // Wide viewport with overview mode lays the page out at its declared width, then zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes for the application cache.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        bridgeWebView.setDefaultHandler(new DefaultHandler());
        // Handlers are registered before loadUrl so bridge calls the page makes while loading find
        // them.
        WebViewUtils.init(getActivity(), bridgeWebView, AdModule.newInstance());
        bridgeWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            }
        });
        bridgeWebView.loadUrl(url);
    }

    public void refrshTask() {
        // Runs the page's global getTasks() through a javascript: URL; nothing comes back to
        // native code.
        bridgeWebView.loadUrl("javascript:getTasks()");
    }

    public void webviewGoback() {
        bridgeWebView.goBack();
    }

    public void showMoneyTask(boolean show) {
        // Does nothing until onCreateView has assigned the view.
        if (bridgeWebView != null) {
            if (show) {
                bridgeWebView.loadUrl("javascript:showWelfare()");
            }else{
                bridgeWebView.loadUrl("javascript:hideWelfare()");
            }

        }
    }
}
