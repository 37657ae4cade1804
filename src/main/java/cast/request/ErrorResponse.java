package cast.request;

import com.google.android.gms.cast.MediaError;

/**
 * A request the receiver turns down: the failure carries the media error that is sent back to the
 * sender.
 */
public final class ErrorResponse extends Exception {
    private final MediaError mediaError;

    public ErrorResponse(MediaError mediaError) {
        super(mediaError.reason);
        this.mediaError = mediaError;
    }

    public MediaError getMediaError() {
        return mediaError;
    }
}
