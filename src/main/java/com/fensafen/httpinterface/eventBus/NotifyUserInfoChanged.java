package com.fensafen.httpinterface.eventBus;

import com.fensafen.httpinterface.bean.user.UserInfo;

/**
 * Posted when UserCenter gets new user info.
 */
public class NotifyUserInfoChanged {
    private UserInfo mUserInfo;

    public NotifyUserInfoChanged(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
