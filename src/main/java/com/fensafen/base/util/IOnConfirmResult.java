/*
 * Callback that receives whether a confirmation was accepted (true) or not.
 */
package com.fensafen.base.util;

public interface IOnConfirmResult {
    void confirmResult(boolean confirmed);
}
