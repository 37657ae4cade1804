package app.cast.internal;

/**
 * Told when a media request ends without a response: the status code, the request id and the
 * request's custom data (may be null).
 */
public interface ResultListener {
    void notifyFailure(int statusCode, long requestId, Object customData);
}
