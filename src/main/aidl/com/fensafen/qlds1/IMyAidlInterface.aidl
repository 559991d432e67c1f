package com.fensafen.qlds1;

import com.fensafen.qlds1.ICallback;

// MyService's binder: showAd keeps the callback; null unregisters it.
interface IMyAidlInterface {
    void showAd(ICallback callback);
}
