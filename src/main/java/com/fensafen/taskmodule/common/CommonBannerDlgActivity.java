/*
 * Base for dialog-style activities showing a banner ad: subclasses call initCommonView after
 * setting a layout with a banner container, a close icon and a cancel button. The close icon hides
 * itself and the banner, the cancel button finishes the activity, and the back key does nothing.
 */
package com.fensafen.taskmodule.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fensafen.base.BaseActivity;
import com.fensafen.base.interfaces.IFlowWindowStateListener;
import com.fensafen.base.webkit.CallBackFunction;
import com.fensafen.qlds1.AdModule;
import com.fensafen.taskmodule.R;

/**
 * banner广告弹窗
 */
public class CommonBannerDlgActivity extends BaseActivity implements IFlowWindowStateListener {
    protected static final String TAG = CommonBannerDlgActivity.class.getSimpleName();
    protected FrameLayout bannerContainer;
    protected ImageView mIvCloseAd;

    /**
     * Left empty so the back key cannot dismiss the screen.
     */
    @Override
    public void onBackPressed() {
    }

    protected void initCommonView() {
        bannerContainer =findViewById(R.id.banner_container);

        mIvCloseAd = findViewById(R.id.iv_close_ad);
        mIvCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerContainer.setVisibility(View.GONE);
                mIvCloseAd.setVisibility(View.GONE);
            }
        });
        // The close icon is made visible only from this callback, so until the banner reports back
        // it keeps whatever visibility the layout gives it.
        AdModule.newInstance().loadBannerAd(this,bannerContainer, TAG, new CallBackFunction(){
            @Override
            public void onCallBack(String data) {
                mIvCloseAd.setVisibility(View.VISIBLE);
            }
        },300,150);

        findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean isHideFlowWindow() {
        return true;
    }
}
