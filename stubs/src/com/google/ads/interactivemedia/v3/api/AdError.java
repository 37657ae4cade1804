// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** An error raised while loading or playing an ad. */
public final class AdError extends Exception {
    public enum AdErrorType { LOAD, PLAY }

    public enum AdErrorCode { INTERNAL_ERROR, VAST_EMPTY_RESPONSE, UNKNOWN_ERROR }

    private final AdErrorType errorType;
    private final AdErrorCode errorCode;

    public AdError(AdErrorType errorType, AdErrorCode errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public AdErrorType getErrorType() {
        return errorType;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }
}
