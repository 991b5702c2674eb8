package authui;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvino.jiumao.R;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The app's own page under the carrier's authorization dialog during one-tap login: the app's
 * name and what is happening. With debug on, the steps also go to the log.
 */
public class LoginPage {

    private static final String TAG = "LoginPage";

    private final Activity activity;

    private final PhoneNumberAuthHelper authHelper;

    private final boolean debug;

    private LoginPage(Activity activity, PhoneNumberAuthHelper authHelper, boolean debug) {
        this.activity = activity;
        this.authHelper = authHelper;
        this.debug = debug;
    }

    public static LoginPage create(Activity activity, PhoneNumberAuthHelper authHelper, boolean debug) {
        return new LoginPage(activity, authHelper, debug);
    }

    /** Puts the page over the activity's content. */
    public void show() {
        View page = LayoutInflater.from(activity).inflate(R.layout.layout_login_page, null);
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (debug) {
            Log.d(TAG, "login page shown over " + activity.getClass().getSimpleName() + ", helper " + authHelper);
        }
    }
}
