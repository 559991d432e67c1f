// Stand-in for the KeepLive library (not available here): the app's work while kept alive.
package com.telnelin.keeplive.config;

public interface KeepLiveService {
    /** Called when the keep-alive service runs. */
    void onWorking();

    /** Called when the keep-alive service stops. */
    void onStop();
}
