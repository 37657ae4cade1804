package app.cast.internal;

/**
 * Registered under a media request's id; receives the receiver's answer to that request: the
 * status code, the request id and the answer's custom data (may be null).
 */
public interface ResponseCallback {
    void onResponse(int statusCode, long requestId, Object customData);
}
