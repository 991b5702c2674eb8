package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import api.RequestManager;
import backend.BackendServer;
import backend.Store;
import butterknife.internal.DebouncingOnClickListener;
import config.AppSettings;
import util.RxBus;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The back-end stand-in (stubs/backend) for tests, in-process on a free port.
 * <ul>
 * <li>{@code Backend.start()} at the start of each test: starts the server once per JVM, resets its
 * state to the seed, points AppSettings' API and valuation URLs at it (AppSettings is new in each
 * test), clears ApiClient's token and sign-in hook and lets ButterKnife's clicks through again.</li>
 * <li>{@code Backend.signIn("M" | "S" | "C")}: signs in as the seeded customer, clerk or service
 * user (POST login) and saves the user and token the way the app's login does.</li>
 * <li>{@code Backend.await(() -> condition)}: idles the main looper (where replies arrive) and
 * sleeps in short steps until the condition holds (true) or about 5 s pass (false).</li>
 * <li>{@code Backend.store()}: the server's state, e.g. {@code smsCode(phone)}, {@code redeemCode(orderId)}.</li>
 * </ul>
 */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        try {
            if (server == null) {
                server = BackendServer.start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.reset();
        AppSettings settings = AppSettings.getInstance();
        settings.setApiUrl(server.apiUrl());
        settings.setValuationUrl(server.valuationUrl());
        ApiClient.getInstance().setToken(settings.getToken());
        ApiClient.getInstance().setAuthCallback(null);
        enableClicks();
        newBus();
        return server;
    }

    /**
     * Screens of earlier tests are never destroyed: a new RxBus keeps them from hearing this test's
     * events, and their pending requests (RequestManager keys are per screen) are cancelled.
     */
    private static void newBus() {
        RequestManager.getInstance().cancelAll();
        try {
            Field instance = RxBus.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife ignores clicks while its static debounce flag is down; a post on the main looper
     * raises it again, and Robolectric drops that post when a test ends right after a click.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static BackendServer server() {
        return server;
    }

    public static Store store() {
        return server.store();
    }

    public static boolean await(BooleanSupplier condition) {
        return await(condition, 5000);
    }

    public static boolean await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Signs in as the seeded user whose userType is given: "M" customer, "S" clerk, "C" service. */
    public static UserInfoBean signIn(String userType) {
        JsonObject user = store().find("users", "userType", userType);
        FormBody form = new FormBody.Builder()
                .add("account", Store.str(user, "userName"))
                .add("password", Store.str(user, "password"))
                .build();
        Request request = new Request.Builder().url(server.apiUrl() + "login").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            UserInfoBean info = new Gson().fromJson(response.body().string(), UserInfoBean.class);
            YabeiApp.saveUser(info);
            AppSettings.getInstance().setLoggedIn(true);
            AppSettings.getInstance().setUserId(YabeiApp.getLoginUserId());
            ApiClient.getInstance().saveToken(info.getData().getUser().getToken());
            return info;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
