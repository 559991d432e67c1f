/*
 * Abstract receiver base with no members; subclasses supply the onReceive method.
 */
package com.fensafen.step.service;

import android.content.BroadcastReceiver;

public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
