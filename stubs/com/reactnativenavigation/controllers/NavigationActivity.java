// Stand-in for the react-native-navigation fork (not available here): the activity that hosts
// navigation screens; with no JS bundle it has nothing to show.
package com.reactnativenavigation.controllers;

import androidx.appcompat.app.AppCompatActivity;

public class NavigationActivity extends AppCompatActivity {
}
