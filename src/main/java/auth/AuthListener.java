package auth;

/**
 * What AuthHelper tells its caller. Every callback is optional: BaseActivity overrides onSuccess,
 * onCancel and onFailure, MainActivityV2 onSuccess, onSwitch and onCancel(String).
 */
public interface AuthListener {

    /** A login succeeded (the UserInfoBean was posted on RxBus). */
    default void onSuccess() {
    }

    /** The caller cancelled the sign-in (AuthHelper.cancel). */
    default void onCancel() {
    }

    default void onCancel(String resultCode) {
    }

    default void onSwitch() {
    }

    default void onFailure(String msg) {
    }
}
