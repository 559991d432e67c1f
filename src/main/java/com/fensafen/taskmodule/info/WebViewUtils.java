/*
 * Registers the named bridge handlers a page can call on a BridgeWebView and runs the loading
 * dialog they toggle. Navigation handlers post EventBus events for the rest of the app, the ad
 * handlers pass the page's callback to AdModule so results reach the script, and openUrlNewWindows
 * opens a WebActivity on a bundled asset page after rejecting paths with a ".." segment. One
 * static dialog field is shared by every web view set up here.
 */
package com.fensafen.taskmodule.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fensafen.base.R;
import com.fensafen.base.webkit.event.NofifyGoTaskEvent;
import com.fensafen.base.webkit.event.NofifyGoUserCenterEvent;
import com.fensafen.base.webkit.event.NofifyRefrshTaskEvent;
import com.fensafen.base.webkit.event.NofifyGoHomeEvent;
import com.fensafen.base.webkit.BridgeHandler;
import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.qlds1.AdModule;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebViewUtils {
    /**
     * The one loading dialog, replaced by showProgress and dismissed by hideProgress whichever
     * page sends the call.
     */
    private static AlertDialog alertDialog;

    /**
     * A null adModule turns both ad handlers into no-ops.
     */
    public static void init(Activity context, BridgeWebView bridgeWebView, AdModule adModule) {

        //回到首页
        bridgeWebView.registerHandler("gotoHome", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                // This handler and the gotoTask, gotoUserCenter and getTasks ones ignore data and
                // never call function, so the page gets no reply.
                EventBus.getDefault().post(new NofifyGoHomeEvent());
            }
        });
        //通知主页 跳转任务界面
        bridgeWebView.registerHandler("gotoTask", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                EventBus.getDefault().post(new NofifyGoTaskEvent());
            }
        });
        bridgeWebView.registerHandler("gotoUserCenter", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                EventBus.getDefault().post(new NofifyGoUserCenterEvent());
            }
        });
        //打开新的webview，data中url为assets下的页面路径
        bridgeWebView.registerHandler("openUrlNewWindows", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing "url" key or invalid JSON throws into the empty catch, so nothing
                    // opens.
                    String assetPath = jsonObject.getString("url");
                    if (!isAssetPath(assetPath)) {
                        return;
                    }
                    Intent i = new Intent(context, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(WebFragment.ARG_URL, "file:///android_asset/" + assetPath);
                    i.putExtras(bundle);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception e) {
                }
            }
        });
        //通知刷新领币任务
        bridgeWebView.registerHandler("getTasks", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                EventBus.getDefault().post(new NofifyRefrshTaskEvent());
            }
        });
        //显示领币任务激励广告，结果通过function回调
        bridgeWebView.registerHandler("showAwardAd", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                if(adModule!=null) {
                    // function is passed on, so the ad module reports the rewarded-ad result
                    // straight to the page's callback; data is not read.
                    adModule.openRewardedAd(context,function, "bridgeWebView");
                }
            }
        });
        //显示全屏广告
        bridgeWebView.registerHandler("showFullScreenAd", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                if(adModule!=null) {
                    adModule.openFullScreenVideoAd(context,function, "bridgeWebView");
                }
            }
        });
        //显示loading
        bridgeWebView.registerHandler("showProgress", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                showLoadingDialog(context);
            }
        });
        //隐藏loading
        bridgeWebView.registerHandler("hideProgress", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                dismissLoadingDialog();
            }
        });
        //显示toast data message:消息
        bridgeWebView.registerHandler("toast", new BridgeHandler(){
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.getString("message");
                    // A missing "message" key or bad JSON is caught and only printed.
                    Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void showLoadingDialog(Activity context) {
        // A dialog still showing is closed before the field takes the new one.
        dismissLoadingDialog();
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable());
        alertDialog.setCancelable(false);
        // Back and search are swallowed; with both cancel flags off the user cannot close the
        // dialog, only dismissLoadingDialog removes it.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
        // The layout is set after show(), replacing the content AlertDialog builds when first
        // shown.
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Accepts a path unless a segment is "..": query and fragment are cut, tabs and line breaks
     * removed, escapes decoded and backslashes made slashes before splitting. "a/%2E%2E/b.html"
     * becomes "a/../b.html" and fails; "a/b.html#.." cuts to "a/b.html" and passes.
     */
    private static boolean isAssetPath(String path) {
        String p = path;
        int end = p.length();
        int q = p.indexOf('?');
        int h = p.indexOf('#');
        if (q >= 0) end = Math.min(end, q);
        if (h >= 0) end = Math.min(end, h);
        p = p.substring(0, end).replaceAll("[\\t\\n\\r]", "");
        String decoded = Uri.decode(p).replace('\\', '/');
        for (String segment : decoded.split("/")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }

    private static void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is already hidden; the field keeps its dialog
        // either way.
        if (alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }
}
