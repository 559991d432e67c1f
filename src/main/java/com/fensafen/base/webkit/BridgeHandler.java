package com.fensafen.base.webkit;

/**
 * A native handler that a page calls by name through BridgeWebView; the reply goes to function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
