/*
 * Builds a ReactNativeFragment for the "app.Index" screen. The three navigator identifiers are
 * nested in a "passProps" bundle next to "screenId" in the fragment arguments.
 */
package com.fensafen.walking;

import android.os.Bundle;

public class WalkingFragment extends ReactNativeFragment {

  public static WalkingFragment newInstance(
    String navigatorID, String screenInstanceID, String navigatorEventID
  ) {
    Bundle extras = new Bundle();
    extras.putString("navigatorID", navigatorID);
    extras.putString("screenInstanceID", screenInstanceID);
    extras.putString("navigatorEventID", navigatorEventID);

    WalkingFragment fragment = new WalkingFragment();
    Bundle args = new Bundle();
    // The screen name is fixed, so every instance shows the same screen.
    args.putString("screenId", "app.Index");
    args.putBundle("passProps", extras);
    fragment.setArguments(args);
    return fragment;
  }

}
