/*
 * Fallback bridge handler: it ignores the incoming data and answers any non-null callback with one
 * fixed string.
 */
package com.fensafen.base.webkit;

public class DefaultHandler implements BridgeHandler {
    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }

}
