package com.fensafen.httpinterface;

public interface OnSignUpListener {
  /**
   * Sign-up callback that receives the uuid as a string.
   */
  void onSignUp(String uuid);
}
