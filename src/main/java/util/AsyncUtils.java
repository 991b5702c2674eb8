package util;

import java.util.concurrent.TimeUnit;

import callback.Action;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs blocking work (such as a Bluetooth print) off the UI thread and hands its value back to an
 * Action on the UI thread.
 */
public class AsyncUtils {

    public static void run(Observable.OnSubscribe<String> work, Action<Object> onResult) {
        Observable.create(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult::call, Throwable::printStackTrace);
    }

    public static void runAsync(Observable.OnSubscribe<String> work, Action<Object> onResult) {
        run(work, onResult);
    }

    /** Calls the action on the UI thread after the given number of milliseconds. */
    public static void delay(long millis, Action<Object> action) {
        Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action::call, Throwable::printStackTrace);
    }
}
