package auth;

import android.app.Activity;
import android.content.Intent;

import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.ui.OneKeyLoginActivity;

import rx.Subscription;
import util.RxBus;

/**
 * Starts the sign-in: opens OneKeyLoginActivity for request REQUEST_CODE (its result reaches the
 * caller's onActivityResult) and, until cancel or release, tells the listener onSuccess when a login
 * posts its UserInfoBean on RxBus (one-tap or the account login it falls back to).
 */
public class AuthHelper {

    public static final int REQUEST_CODE = 2001;

    private final Activity activity;

    private final AuthListener listener;

    private Subscription subscription;

    public AuthHelper(Activity activity, AuthListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void start() {
        stopListening();
        subscription = RxBus.getInstance().subscribe(UserInfoBean.class,
                user -> listener.onSuccess(), error -> listener.onFailure(error.getMessage()));
        activity.startActivityForResult(new Intent(activity, OneKeyLoginActivity.class), REQUEST_CODE);
    }

    /** Stops listening and tells the listener onCancel. */
    public void cancel() {
        stopListening();
        listener.onCancel();
    }

    /** Stops listening. */
    public void release() {
        stopListening();
    }

    private void stopListening() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
