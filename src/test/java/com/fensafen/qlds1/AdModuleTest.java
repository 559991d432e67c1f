/*
 * Opens ads through AdModule.newInstance() on a bare activity and collects the JSON each callback
 * sends. A rewarded ad must give one rewardVerify reply, a full-screen video four events in order,
 * and with ads switched off nothing at all, not even a banner view. collect parses each reply as
 * it arrives, and each test idles the main looper before checking.
 */
package com.fensafen.qlds1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ads the app opens through AdModule reach its callbacks as a watched ad would. */
@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {
    private Activity activity;
    private final List<JSONObject> replies = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Text that is not JSON fails the test, with the raw text as the message.
     */
    private void collect(String data) {
        try {
            replies.add(new JSONObject(data));
        } catch (Exception e) {
            throw new AssertionError(data, e);
        }
    }

    @Test
    public void rewardedAdReportsTheVerifiedReward() throws Exception {
        AdModule.newInstance().openRewardedAd(activity, this::collect, "test");
        // The callbacks are delivered through the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals("rewardVerify", replies.get(0).getString("eventType"));
        assertEquals("金币", replies.get(0).getJSONObject("verify").getString("rewardName"));
    }

    @Test
    public void fullScreenVideoReportsItsPlayThrough() throws Exception {
        // true means the video was opened.
        assertTrue(AdModule.newInstance().openFullScreenVideoAd(activity, this::collect, "test"));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = new ArrayList<>();
        for (JSONObject reply : replies) {
            events.add(reply.getString("eventType"));
        }
        assertEquals(List.of("didDownLoadVideo", "didVisible", "didPlayFinish", "didClose"), events);
    }

    @Test
    public void withAdsOffNothingLoadsAndNoCallbackComes() {
        FrameLayout container = new FrameLayout(activity);
        // The setting made through one newInstance() result holds for the later calls, so it is
        // switched back on in finally for other tests.
        AdModule.newInstance().setShowAd(false);
        try {
            AdModule.newInstance().openRewardedAd(activity, this::collect, "test");
            assertFalse(AdModule.newInstance().openFullScreenVideoAd(activity, this::collect, "test"));
            AdModule.newInstance().loadBannerAd(activity, container, "test");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            AdModule.newInstance().setShowAd(true);
        }
        assertTrue(replies.isEmpty());
        // The banner call added no view to the container.
        assertEquals(0, container.getChildCount());
    }
}
