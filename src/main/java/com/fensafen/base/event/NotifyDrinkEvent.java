package com.fensafen.base.event;

/**
 * Asks the tab host to show the drink tab.
 */
public class NotifyDrinkEvent {
}
