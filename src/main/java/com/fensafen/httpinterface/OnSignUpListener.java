package com.fensafen.httpinterface;

public interface OnSignUpListener {
  /**
   * Sign-up callback that receives the user's token.
   */
  void onSignUp(String token);
}
