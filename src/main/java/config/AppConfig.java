package config;

/**
 * Fixed addresses. The back-end and the valuation service default to this machine; AppSettings
 * holds the base URLs actually used, so a setting can point the app elsewhere.
 */
public class AppConfig {

    public static final String DEFAULT_API_URL = "http://127.0.0.1:18080/api/";

    public static final String DEFAULT_VALUATION_URL = "http://127.0.0.1:18080/valuation/";

    /** 0: user agreement, 1: privacy policy. */
    public static final String[] URLS = {
            DEFAULT_API_URL + "h5/agreement.html",
            DEFAULT_API_URL + "h5/privacy.html"
    };

    /** The app's id on the WeChat open platform (payments, service chat, install check). */
    public static final String WX_APP_ID = "wx5d1a7c3e9b2f4a60";

    /** The WeChat Work account and link of the online customer service. */
    public static final String WX_KEFU_CORP_ID = "ww3f2b8c1d7a9e6045";

    public static final String WX_KEFU_URL = "https://work.weixin.qq.com/kfid/kfc0jiumao";
}
