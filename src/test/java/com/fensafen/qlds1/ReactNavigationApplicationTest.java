/*
 * Checks under Robolectric that the application, once the main looper has run its queued start-up
 * work, has a live React context. It also checks that NavigationApplication reports that context
 * as initialized and hands out the same instance, that it has an event emitter, and that the three
 * walking native modules are registered.
 */
package com.fensafen.qlds1;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.fensafen.walking.SensorModule;
import com.fensafen.walking.SettingModule;
import com.fensafen.walking.StepDBModule;
import com.reactnativenavigation.NavigationApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application starts React with the walking modules. */
@RunWith(RobolectricTestRunner.class)
public class ReactNavigationApplicationTest {

    @Test
    public void startsTheReactContextWithTheWalkingModules() {
        ReactApplication app = (ReactApplication) RuntimeEnvironment.getApplication();
        // The assertions below need the React context that this queued main-looper work creates,
        // so the looper is idled before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        ReactContext context = app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        assertNotNull(context);
        assertTrue(((NavigationApplication) app).isReactContextInitialized());
        // assertSame, not assertEquals: the application must give out the very context the
        // instance manager holds, not a second one.
        assertSame(context, ((NavigationApplication) app).getReactContext());
        assertNotNull(((NavigationApplication) app).getEventEmitter());
        assertNotNull(context.getNativeModule(SensorModule.class));
        assertNotNull(context.getNativeModule(SettingModule.class));
        assertNotNull(context.getNativeModule(StepDBModule.class));
    }
}
