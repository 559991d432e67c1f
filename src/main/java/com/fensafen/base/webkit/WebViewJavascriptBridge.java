/*
 * Contract for sending string data, with or without a CallBackFunction.
 */
package com.fensafen.base.webkit;

public interface WebViewJavascriptBridge {

    void send(String data, CallBackFunction callBackFunction);
    void send(String data);


}
