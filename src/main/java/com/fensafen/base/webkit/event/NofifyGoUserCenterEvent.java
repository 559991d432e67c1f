/*
 * Empty marker event class with no data; only its type is meaningful.
 */
package com.fensafen.base.webkit.event;

public class NofifyGoUserCenterEvent {
    /**
     * 通知回到我的页去
     */
}
