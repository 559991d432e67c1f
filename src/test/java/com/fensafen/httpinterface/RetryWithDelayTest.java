/*
 * Checks that RetryWithDelay(2, 10) under retryWhen subscribes an always-failing source three
 * times, then passes the original error on unchanged.
 */
package com.fensafen.httpinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fensafen.httpinterface.utils.RetryWithDelay;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;

@org.robolectric.annotation.Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class RetryWithDelayTest {

    /** Job 7: two retries, then the last error reaches the subscriber. */
    @Test
    public void retriesTwiceThenPassesTheErrorOn() {
        AtomicInteger attempts = new AtomicInteger();
        IOException error = new IOException("offline");
        TestSubscriber<Object> subscriber = new TestSubscriber<>();

        // defer runs the lambda on each subscription, so attempts counts the first try plus each
        // retry.
        Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.error(error);
        }).retryWhen(new RetryWithDelay(2, 10)).subscribe(subscriber);

        // Blocks until the error arrives, since the retry delay may run on another thread.
        subscriber.awaitTerminalEvent();
        assertEquals(3, attempts.get());
        // assertSame requires the very same exception object, not a wrapper.
        assertSame(error, subscriber.getOnErrorEvents().get(0));
    }
}
