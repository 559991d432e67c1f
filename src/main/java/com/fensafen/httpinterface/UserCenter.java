/*
 * Holds the signed-in token and user info for the whole app as an enum singleton. Setting a token
 * calls every sign-up listener, and adding a listener calls it at once when a token exists, which
 * is how TaskCenter learns of logins. login starts a sign-up request and, on later network
 * reconnects, retries sign-up while no token is held.
 */
package com.fensafen.httpinterface;

import android.util.Log;

import com.fensafen.base.network.NetworkChangeReceiver;
import com.fensafen.httpinterface.bean.user.UserInfo;
import com.fensafen.httpinterface.eventBus.NotifyUserInfoChanged;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户中心
 */
public enum UserCenter {
    INSTANCE;

    private final static String TAG = "UserCenter";

    private static final AtomicBoolean mIsSigning = new AtomicBoolean(false);
    private final List<OnSignUpListener> mOnSignUpListeners = new CopyOnWriteArrayList<>();

    private UserInfo mUserInfo ;
    private String mToken ;
    public String getToken() {
        return mToken;
    }


    public void setToken(String token) {
        mToken = token;
        // Called on every set, including null or an unchanged token; listeners decide what counts
        // as a change.
        for (OnSignUpListener listener : mOnSignUpListeners) {
            listener.onSignUp(token);
        }
    }

    private AtomicBoolean mIsLogining = new AtomicBoolean(false);
    public void login(){
        HttpService.getInstance().signUp();
        // Each call to login registers a further observer.
        NetworkChangeReceiver.registerObserver(new NetworkChangeReceiver.NetStateChangeObserver() {
            @Override
            public void onDisconnect() {
                Log.d(TAG, "onDisconnect");
            }

            @Override
            public void onConnect(boolean isWifi) {
                Log.d(TAG, "onConnect:isWifi=" + isWifi);
                //网络恢复时若仍未登录，重新获取token
                if (mToken == null) {
                    HttpService.getInstance().signUp();
                }

            }
        });
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        // Posted even when userInfo is null.
        EventBus.getDefault().post(new NotifyUserInfoChanged(userInfo));
    }

    public void addOnSignUpListener(OnSignUpListener listener){
        // A duplicate listener is neither added again nor called back.
        if (mOnSignUpListeners.contains(listener)) {
            return;
        }
        mOnSignUpListeners.add(listener);
        if (mToken != null) {
            listener.onSignUp(mToken);
        }
    }
    public void removeOnSignUpListener(OnSignUpListener listener){
        mOnSignUpListeners.remove(listener);
    }

    /**
     * Only the token decides this; user info may still be null.
     */
    public boolean isLogin(){
        return mToken!=null ;
    }
}
