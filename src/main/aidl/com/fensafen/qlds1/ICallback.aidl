package com.fensafen.qlds1;

// Called by MyService when an outside ad may be shown.
interface ICallback {
    void showAd();
}
