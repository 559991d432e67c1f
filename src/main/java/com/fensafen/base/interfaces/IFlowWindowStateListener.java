package com.fensafen.base.interfaces;

/**
 * Implemented by screens over which the floating window must stay hidden.
 */
public interface IFlowWindowStateListener {
    boolean isHideFlowWindow();
}
