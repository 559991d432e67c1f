/*
 * Callbacks a module implements so LifeCycleManager runs it at app start and at sign-up, lowest
 * priority first.
 */
package com.fensafen.viewinterface;

import android.content.Context;

public interface IAppLifeCycle {
    //初始化，一些业务需要最早初始化，和Application级别声明周期
    void onAppInit(Context context);

    //用户登录注册
    void onSignUp(String userId);

    //执行的优先级，数值小的优先
    int getPriority();

    boolean enable();
}
