/*
 * Wraps a fixed Status so it can be returned as a CastMediaClient.ResultWithStatus.
 */
package app.cast.media;

import com.google.android.gms.common.api.Status;

public final class StatusResult implements CastMediaClient.ResultWithStatus {
    public final Status status;

    public StatusResult(Status st) {
        this.status = st;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
