/*
 * Shows the splash layout and keeps a reference to its progress bar, which this class does not
 * update. Through IFlowWindowStateListener it reports that the flow window should be hidden.
 */
package com.fensafen.step.view.activities;

import android.os.Bundle;

import com.fensafen.base.BaseActivity;
import com.fensafen.base.interfaces.IFlowWindowStateListener;
import com.fensafen.base.view.CustomProgressBar;
import com.fensafen.step.R;

/**
 * 启动页
 *
 */
public class SplashActivity_Step extends BaseActivity implements IFlowWindowStateListener {
    private CustomProgressBar mCustomProgress;
    private int mProgress = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mCustomProgress = findViewById(R.id.progress_bar);
    }

    /**
     * Returns true on every call, so this screen always asks for the flow window to be hidden.
     */
    @Override public boolean isHideFlowWindow() {
        return true;
    }


}
