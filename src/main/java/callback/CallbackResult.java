package callback;

/** What a request hands its callback: the response, a reason code or a tracker, by request. */
public final class CallbackResult {
    public final Object value;

    public CallbackResult(Object value) {
        this.value = value;
    }
}
