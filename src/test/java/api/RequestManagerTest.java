/*
 * Checks that RequestManager keeps one subscription per key: adding under a taken key unsubscribes
 * the old one, remove forgets an entry without unsubscribing it, and cancel unsubscribes only what
 * is still held, doing nothing for an unknown key.
 */
package api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscription;
import rx.subscriptions.BooleanSubscription;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    @Test
    public void oneSubscriptionPerKey() {
        RequestManager manager = RequestManager.getInstance();
        manager.cancel("never-added");

        Subscription first = new BooleanSubscription();
        Subscription second = new BooleanSubscription();
        manager.add("list", first);
        manager.add("list", second);
        assertTrue(first.isUnsubscribed());
        assertFalse(second.isUnsubscribed());

        // After remove, cancel finds nothing under "list", so second stays subscribed.
        manager.remove("list");
        manager.cancel("list");
        assertFalse(second.isUnsubscribed());

        manager.add("list", second);
        manager.cancel("list");
        assertTrue(second.isUnsubscribed());
    }
}
