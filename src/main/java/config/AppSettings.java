package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.UserInfoBean;
import com.google.gson.Gson;

/** The app's stored settings (SharedPreferences): user, token, consent, version and addresses. */
public class AppSettings {

    private static final String PREFS = "jiumao_settings";
    private static final String KEY_USER = "user_info";
    private static final String KEY_PRIVACY = "privacy_agreed";
    private static final String KEY_VERSION = "version";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ONE_KEY = "one_key_enabled";
    private static final String KEY_LOCATION = "location_enabled";
    private static final String KEY_API_URL = "api_url";
    private static final String KEY_VALUATION_URL = "valuation_url";

    private static AppSettings instance;

    private final Context context;

    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Bound to the running Application; a new Application (as in each test) gets a new one. */
    public static synchronized AppSettings getInstance() {
        Context context = YabeiApp.getInstance();
        if (instance == null || instance.context != context) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public void save(UserInfoBean userInfo) {
        prefs.edit().putString(KEY_USER, new Gson().toJson(userInfo)).apply();
    }

    /** The stored user, or null when none was ever saved. */
    public UserInfoBean load() {
        String json = prefs.getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, UserInfoBean.class);
    }

    public boolean isPrivacyAgreed() {
        return prefs.getBoolean(KEY_PRIVACY, false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        prefs.edit().putBoolean(KEY_PRIVACY, agreed).apply();
    }

    public void setPrivacyAccepted(boolean accepted) {
        setPrivacyAgreed(accepted);
    }

    /** The app version the guide was last shown for; "" before the first launch. */
    public String getVersion() {
        return prefs.getString(KEY_VERSION, "");
    }

    public void setVersion(String version) {
        prefs.edit().putString(KEY_VERSION, version).apply();
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public void setUserId(String userId) {
        prefs.edit().putString(KEY_USER_ID, userId).apply();
    }

    public boolean isOneKeyEnabled() {
        return prefs.getBoolean(KEY_ONE_KEY, false);
    }

    public boolean isLocationEnabled() {
        return prefs.getBoolean(KEY_LOCATION, true);
    }

    public String getApiUrl() {
        return prefs.getString(KEY_API_URL, AppConfig.DEFAULT_API_URL);
    }

    public void setApiUrl(String url) {
        prefs.edit().putString(KEY_API_URL, url).apply();
    }

    public String getValuationUrl() {
        return prefs.getString(KEY_VALUATION_URL, AppConfig.DEFAULT_VALUATION_URL);
    }

    public void setValuationUrl(String url) {
        prefs.edit().putString(KEY_VALUATION_URL, url).apply();
    }
}
