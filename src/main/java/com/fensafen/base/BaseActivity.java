package com.fensafen.base;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    protected Context mContext = this;
    /**
     * Counts activities between onStart and onStop across every subclass, so a value above zero
     * means at least one has started and not yet stopped.
     */
    public static int sLiveActivity = 0;
    /**
     * 等待框
     */
    private ProgressDialog mProgressDialog;

    public static boolean isActivtyLive() {
        return sLiveActivity > 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sLiveActivity++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        sLiveActivity--;
    }

    protected void showProgressDialog() {
        // Created on first use and then reused.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.common_submiting));
        }
        mProgressDialog.show();
    }

    protected void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
