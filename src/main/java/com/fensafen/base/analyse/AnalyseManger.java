/*
 * Singleton front for the Umeng analytics SDK: preinit and init configure the SDK, and the report
 * methods send custom events through MobclickAgent. init also stores the context the report
 * methods need, so any report made before init returns without sending anything.
 */
package com.fensafen.base.analyse;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class AnalyseManger {
    private static AnalyseManger mAnalyseManger;
    private Context mContext;

    /**
     * Created lazily; the lock is taken only while no instance exists yet.
     */
    public static AnalyseManger getInstance() {
        if (mAnalyseManger == null) {
            synchronized (AnalyseManger.class) {
                if (mAnalyseManger == null) {
                    mAnalyseManger = new AnalyseManger();
                }
            }
        }
        return mAnalyseManger;
    }

    public void preinit(Context context, String appkey) {
        UMConfigure.preInit(context, appkey, "define");
    }

    public void init(Context context, String appkey) {
        mContext = context;
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(mContext, appkey, "define", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public void report(String id) {
        // No stored context means init hasn't run, so the event is dropped.
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        MobclickAgent.onEvent(mContext, id);
    }

    public void report(String id, Map<String, Object> param) {
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        MobclickAgent.onEventObject(mContext, id, param);
    }

    public void reportAd(String adid, String action, String adResource) {
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        // An ad event needs both an id and an action or nothing is sent; adResource is not
        // checked.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("ad_aciton", action);
        param.put("ad_source", adResource);
        // The ad id itself becomes the event name, with action and source attached as attributes;
        // for example reportAd(AD_BANNER, AdAction.AD_SKIP, src) records event AD_BANNER with
        // ad_aciton set to the AD_SKIP label.
        MobclickAgent.onEventObject(mContext, adid, param);
    }
}
