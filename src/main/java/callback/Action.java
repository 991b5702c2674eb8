package callback;

/**
 * A one-argument callback: RxBus events, ApiClient's sign-in hook and AsyncUtils results reach
 * their screens through it.
 */
public interface Action<T> {
    void call(T t);
}
