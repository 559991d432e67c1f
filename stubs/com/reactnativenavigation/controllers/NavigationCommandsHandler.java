// Stand-in for the react-native-navigation fork (not available here): keeps the application that
// navigation commands from JS are run against.
package com.reactnativenavigation.controllers;

import android.app.Application;

import com.reactnativenavigation.NavigationApplication;

public class NavigationCommandsHandler {
    private static NavigationApplication sApplication;

    /** The application must implement NavigationApplication. */
    public static void init(Application application) {
        sApplication = (NavigationApplication) application;
    }
}
