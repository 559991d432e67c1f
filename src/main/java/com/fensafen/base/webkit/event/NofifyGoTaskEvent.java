/*
 * Empty marker event class with no fields; receivers react to its type alone.
 */
package com.fensafen.base.webkit.event;

public class NofifyGoTaskEvent {
    /**
     * 通知回到任务列表
     */
}
