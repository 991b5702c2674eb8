package api;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * Keeps one running request (Subscription) per key, so a screen can cancel the request it
 * started under that key before it starts the next one.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private final Map<String, Subscription> subscriptions = new HashMap<>();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the subscription under the key; an older one under that key is unsubscribed. */
    public synchronized void add(String key, Subscription subscription) {
        Subscription old = subscriptions.put(key, subscription);
        if (old != null && old != subscription) {
            old.unsubscribe();
        }
    }

    /** Unsubscribes the subscription under the key and forgets it; an unknown key does nothing. */
    public synchronized void cancel(String key) {
        Subscription subscription = subscriptions.remove(key);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /** Forgets the key without unsubscribing its subscription. */
    public synchronized void remove(String key) {
        subscriptions.remove(key);
    }

    /** Unsubscribes every kept subscription and forgets them all. */
    public synchronized void cancelAll() {
        for (Subscription subscription : subscriptions.values()) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }
}
