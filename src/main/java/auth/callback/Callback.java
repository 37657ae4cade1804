package auth.callback;

/** Receives the outcome of an auth request: its result, or the error it failed with. */
public interface Callback<T, E extends Throwable> {
    void onSuccess(T result);

    void onFailure(E error);
}
