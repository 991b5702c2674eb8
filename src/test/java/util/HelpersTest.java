/*
 * Robolectric unit tests of app helpers. They cover the privacy consent flag in AppSettings under
 * both setter names, saving and reloading the user through YabeiApp, RxBus delivery by type and
 * removal by key, and how AsyncUtils hands work between threads. The tests assert that no consent
 * or user is stored when they begin.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.UserInfoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import config.AppSettings;
import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void consentIsOneStoredValueUnderEveryName() {
        AppSettings settings = AppSettings.getInstance();
        assertFalse(settings.isPrivacyAgreed());
        settings.setPrivacyAccepted(true);
        assertTrue(settings.isPrivacyAgreed());
        // Both setter names must write the one value that isPrivacyAgreed reads; switching between
        // them shows there is no second copy.
        settings.setPrivacyAgreed(false);
        assertFalse(settings.isPrivacyAgreed());
        settings.setPrivacyAgreed(true);
        assertTrue(AppSettings.getInstance().isPrivacyAgreed());
    }

    @Test
    public void savedUserIsLoadedBackAndCountsAsSignedIn() {
        assertFalse(YabeiApp.isLoggedIn());
        UserInfoBean info = new Gson().fromJson("{\"code\":\"200\",\"data\":{\"userType\":\"S\","
                + "\"user\":{\"token\":\"tok-1\",\"realName\":\"张三\"}}}", UserInfoBean.class);
        YabeiApp.saveUser(info);

        UserInfoBean loaded = AppSettings.getInstance().load();
        // Because load returns a different object, the matching fields prove the user was really
        // written and read back.
        assertNotSame(info, loaded);
        assertEquals("tok-1", loaded.getData().getUser().getToken());
        assertEquals("张三", loaded.getData().getUser().getRealName());
        assertEquals("S", loaded.getData().getUserType());
        assertTrue(YabeiApp.isLoggedIn());
        assertTrue(YabeiApp.isLogin());

        // A bean with no data or token must count as signed out.
        YabeiApp.saveUser(new UserInfoBean());
        assertFalse(YabeiApp.isLoggedIn());
    }

    @Test
    public void rxBusDeliversByTypeAndStopsAfterUnsubscribe() {
        List<String> got = new ArrayList<>();
        Subscription s = RxBus.getInstance().subscribe(String.class, got::add, e -> { });
        RxBus.getInstance().addSubscription("test", s);
        RxBus.getInstance().post("one");
        // The Integer must not reach the String subscriber, so only "one" arrives.
        RxBus.getInstance().post(42);
        // Delivery may be queued on the main looper; idling it runs any pending delivery before
        // the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("one", got.get(0));

        // Removing by the key given to addSubscription must end s, so "two" is dropped and the
        // count stays at 1.
        RxBus.getInstance().unSubscribe("test");
        RxBus.getInstance().post("two");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertTrue(s.isUnsubscribed());
    }

    @Test
    public void asyncUtilsRunsOffTheMainThreadAndAnswersOnIt() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Thread> answeredOn = new AtomicReference<>();
        AsyncUtils.run(subscriber -> {
            worker.set(Thread.currentThread());
            subscriber.onNext("打印成功");
        }, value -> {
            result.set(value);
            answeredOn.set(Thread.currentThread());
        });
        // Polls at most 200 times, 10 ms apart (about 2 s in all). Each pass idles the main looper
        // so a callback posted there can run, and the loop stops once a result is set.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("打印成功", result.get());
        // The answer must come on the main thread, while the work ran on another thread.
        assertSame(Looper.getMainLooper().getThread(), answeredOn.get());
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
    }
}
