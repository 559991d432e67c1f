/*
 * Empty marker event class that carries no data; its type alone is the signal.
 */
package com.fensafen.base.webkit.event;

public class NofifyGoHomeEvent {
    /**
     * 通知回到首页去
     */
}
