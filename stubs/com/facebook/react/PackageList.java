// Stand-in for React Native's generated list of linked packages: the navigation fork is the only
// linked library.
package com.facebook.react;

import com.reactnativenavigation.NavigationReactPackage;

import java.util.ArrayList;
import java.util.List;

public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    /** A new list each time; the caller may add its own packages. */
    public List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new NavigationReactPackage());
        return packages;
    }
}
