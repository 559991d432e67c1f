/*
 * Static factory that builds a TitleBarButton, passing the menu, navigation icon, button params
 * and function string straight to its constructor.
 */
package com.reactnativenavigation.views;

import android.view.Menu;
import android.view.View;

import com.reactnativenavigation.params.TitleBarButtonParams;

class ButtonFactory {
	public static TitleBarButton create(Menu menu, View navigationIcon, TitleBarButtonParams buttonParams, String function) {
		return new TitleBarButton(menu, navigationIcon, buttonParams, function);
	}
}
