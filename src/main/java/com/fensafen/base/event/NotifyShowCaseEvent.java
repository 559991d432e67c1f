package com.fensafen.base.event;

/**
 * Tells the timed treasure box whether to show, and the text to show on it.
 */
public class NotifyShowCaseEvent {
    private boolean show;
    private String text;

    public NotifyShowCaseEvent(boolean show, String text) {
        this.show = show;
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public String getText() {
        return text;
    }
}
