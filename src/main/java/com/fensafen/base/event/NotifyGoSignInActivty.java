package com.fensafen.base.event;

/**
 * Asks the tab host to open the sign-in dialog; isJump tells whether the user asked for it.
 */
public class NotifyGoSignInActivty {
    private boolean isJump;

    public NotifyGoSignInActivty(boolean isJump) {
        this.isJump = isJump;
    }

    public boolean isJump() {
        return isJump;
    }
}
