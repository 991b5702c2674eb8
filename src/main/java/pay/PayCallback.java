package pay;

/** The outcome of one payment, reported once. */
public interface PayCallback {

    void onSuccess();

    void onFailure();

    void onCancel();
}
