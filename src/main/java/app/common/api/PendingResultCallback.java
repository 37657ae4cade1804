package app.common.api;

/**
 * Receives the result of a pending API call once it is ready.
 */
public interface PendingResultCallback {
    void onResult(ApiResult result);
}
