/*
 * Registers named bridge handlers that JavaScript in a BridgeWebView can call, and turns each call
 * into native work. The navigation handlers and getTasks post events on the default EventBus,
 * openUrlNewWindows opens a bundled asset page in WebActivity, and the ad handlers hand the bridge
 * callback to AdModule. The rest show or hide a loading dialog or show a toast. The loading dialog
 * is held in one static field shared by every web view passed to init, so showProgress and
 * hideProgress from any page act on the same dialog.
 */
package com.fensafen.qlds1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fensafen.base.webkit.BridgeHandler;
import com.fensafen.base.webkit.BridgeWebView;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.base.webkit.event.NofifyGoHomeEvent;
import com.fensafen.base.webkit.event.NofifyGoTaskEvent;
import com.fensafen.base.webkit.event.NofifyGoUserCenterEvent;
import com.fensafen.base.webkit.event.NofifyRefrshTaskEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebViewUtils {

    /**
     * One shared dialog: each showProgress closes the one before and replaces it, and hideProgress
     * closes it.
     */
    private static AlertDialog alertDialog;
    /**
     * context is the activity used to launch screens, build the loading dialog and open ads; call
     * this once for each web view before it loads a page.
     */
    public static void init(Activity context, BridgeWebView webview, AdModule adModule) {
        webview.registerHandler("gotoHome", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Posts the event and returns without calling function, so the page gets no reply;
                // subscribers on the bus decide what happens next.
                NofifyGoHomeEvent event = new NofifyGoHomeEvent();
                EventBus.getDefault().post(event);
            }
        });

        webview.registerHandler("gotoTask", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                NofifyGoTaskEvent event = new NofifyGoTaskEvent();
                EventBus.getDefault().post(event);
            }
        });

        webview.registerHandler("gotoUserCenter", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                NofifyGoUserCenterEvent event = new NofifyGoUserCenterEvent();
                EventBus.getDefault().post(event);
            }
        });

        webview.registerHandler("openUrlNewWindows", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Malformed JSON or a missing url key lands in the empty catch, so the call is
                // ignored and no reply is sent.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String assetUrl = "file:///android_asset/" + jsonObject.getString("url");
                    // A path that has a .. part is dropped without opening anything or replying.
                    if (!isInsideAssets(assetUrl)) {
                        return;
                    }
                    Intent intent = new Intent(context, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", assetUrl);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        webview.registerHandler("getTasks", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                NofifyRefrshTaskEvent event = new NofifyRefrshTaskEvent();
                EventBus.getDefault().post(event);
            }
        });

        webview.registerHandler("showAwardAd", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (adModule != null) {
                    // The bridge callback is handed over, so AdModule owns the reply; with no
                    // module the page never hears back.
                    adModule.openRewardedAd(context, function, "bridgeWebView");
                }
            }
        });

        webview.registerHandler("showFullScreenAd", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (adModule != null) {
                    adModule.openFullScreenVideoAd(context, function, "bridgeWebView");
                }
            }
        });


        webview.registerHandler("showProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showLoadingDialog(context);
            }
        });

        webview.registerHandler("hideProgress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                dismissLoadingDialog();
            }
        });

        webview.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Expects {"message": "..."}; a parse failure is only printed and no toast
                    // appears.
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.getString("message");
                    Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private static void showLoadingDialog(final Activity activity) {
        // Closing the previous dialog first keeps at most one dialog from this field on screen.
        dismissLoadingDialog();
        alertDialog = new AlertDialog.Builder(activity).create();
        // A ColorDrawable with no color is transparent, so only the loading layout shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Not cancelable, and back is swallowed below, so the dialog stays until hideProgress or a
        // later showProgress closes it.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // swallow the search and back keys
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    result = true;
                }
                return result;
            }
        });
        alertDialog.show();
        // Content is set after show() because AlertDialog installs its own layout when first
        // shown, which would replace an earlier setContentView.
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    private static boolean isInsideAssets(String assetUrl) {
        for (String segment : Uri.parse(assetUrl).getPathSegments()) {
            for (String part : segment.split("[/\\\\]")) {
                if (part.equals("..")) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is no longer showing; the field keeps the old
        // reference either way.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

    }
}
