package com.fensafen.base.event;

/**
 * Posted after the server has accepted a completed task.
 */
public class NotifyTaskComplete {
}
