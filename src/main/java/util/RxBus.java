/*
 * A lazily created singleton wraps one subject: post pushes events into it, and subscribe filters
 * it by class and delivers on the main thread. Subscriptions are grouped only when handed to
 * addSubscription under a key, and unsubscribe ends and drops that whole group.
 */
package util;

import java.util.HashMap;
import java.util.Map;

import callback.Action;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * App-wide event bus on RxJava 1: a posted object reaches every subscriber of its class on the
 * main thread. Subscriptions are kept per key so a screen can drop all of its own at once.
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * Serialized so post may be called from several threads; a PublishSubject gives each
     * subscriber only events posted after it subscribed.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private final Map<String, CompositeSubscription> subscriptions = new HashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    private <T> Observable<T> toObservable(Class<T> type) {
        // ofType also passes instances of subclasses of type.
        return bus.ofType(type);
    }

    public <T> Subscription subscribe(Class<T> type, Action<T> onNext, Action<Throwable> onError) {
        return toObservable(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext::call, onError::call);
    }

    public synchronized void addSubscription(String key, Subscription subscription) {
        CompositeSubscription group = subscriptions.get(key);
        if (group == null) {
            group = new CompositeSubscription();
            subscriptions.put(key, group);
        }
        group.add(subscription);
    }

    public synchronized void unsubscribe(String key) {
        // Removing the group lets a later addSubscription under the key start a fresh one, as an
        // unsubscribed CompositeSubscription would unsubscribe anything added to it.
        CompositeSubscription group = subscriptions.remove(key);
        if (group != null) {
            group.unsubscribe();
        }
    }

    public void unSubscribe(String key) {
        unsubscribe(key);
    }
}
