/*
 * Empty marker event class with no fields; its type alone is the signal.
 */
package com.fensafen.base.webkit.event;

public class NofifyRefrshTaskEvent {
    /**
     * 通知刷新任务
     */
}
