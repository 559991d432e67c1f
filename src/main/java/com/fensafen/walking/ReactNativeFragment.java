/*
 * Fragment that hosts one React Native screen. newInstance stores the registered screen name and
 * its initial props, onCreate takes the ReactInstanceManager from the application's
 * ReactNativeHost, and onCreateView supplies an empty ReactRootView. onViewCreated then starts the
 * screen in it. onDestroyView unmounts the screen, and onResume tells the manager which activity
 * is in front.
 */
package com.fensafen.walking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;

public class ReactNativeFragment extends Fragment {
    protected ReactInstanceManager mReactInstanceManager;

    ReactRootView rootView;

    public static ReactNativeFragment newInstance(String screenId, Bundle passProps) {
        ReactNativeFragment fragment = new ReactNativeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("screenId", screenId);
        bundle.putBundle("passProps", passProps);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application must implement ReactApplication, or getReactNativeHost fails on the
        // cast.
        mReactInstanceManager = getReactNativeHost().getReactInstanceManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new ReactRootView(getContext());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            String screenId = getArguments().getString("screenId");
            Bundle passProps = getArguments().getBundle("passProps");
            // With no arguments or an empty screenId the root view stays blank.
            if (!TextUtils.isEmpty(screenId)) {
                rootView.startReactApplication(mReactInstanceManager, screenId, passProps);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unmounting here pairs with the start in onViewCreated, so a recreated view starts a
        // fresh screen.
        rootView.unmountReactApplication();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The modules (SensorModule's permission request) act on the activity in front.
        mReactInstanceManager.onHostResume(getActivity());
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getActivity().getApplication()).getReactNativeHost();
    }
}
