/*
 * A subclass of NavigationActivity that adds no members, so all its behavior comes from the
 * parent.
 */
package com.reactnativenavigation.controllers;

public class LandscapeNavigationActivity extends NavigationActivity {
}
