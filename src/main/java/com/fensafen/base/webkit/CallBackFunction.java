/*
 * Single-method callback that receives one string of data.
 */
package com.fensafen.base.webkit;

public interface CallBackFunction {
    void onCallBack(String data);
}
