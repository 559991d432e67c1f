// Stand-in for SoLoader (its init fails on a JVM): the stand-in React Native host loads no native
// libraries, so there is nothing to set up.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
