// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Controls playback on a connected cast receiver and tells listeners about its media. With no
 * receiver here, requests go nowhere and no status ever arrives: media info and status stay null.
 */
public class RemoteMediaClient {
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;

    /** Asks the receiver to load the media; no receiver answers here, so the result fails. */
    public PendingResult<MediaChannelResult> load(MediaLoadRequestData loadRequestData) {
        return notConnected();
    }

    /** Asks the receiver to seek; no receiver answers here, so the result fails. */
    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        return notConnected();
    }

    private static PendingResult<MediaChannelResult> notConnected() {
        Status status = new Status(CommonStatusCodes.API_NOT_CONNECTED);
        return PendingResults.immediatePendingResult((MediaChannelResult) () -> status);
    }

    /** The media of the last status, null before the receiver reported one. */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** The last status the receiver reported, null before the first. */
    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    /** Whether the receiver reported that it plays an ad break. */
    public boolean isPlayingAd() {
        return false;
    }

    public void registerCallback(Listener listener) {
        listeners.add(listener);
    }

    public void unregisterCallback(Listener listener) {
        listeners.remove(listener);
    }

    /** The listener is told the position every intervalMs while media plays. */
    public boolean addProgressListener(ProgressListener listener, long intervalMs) {
        progressListeners.put(listener, intervalMs);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /** Told when the receiver reports a new media status or new metadata. */
    public abstract static class Listener {
        public void onMediaStatusUpdated() {
        }

        public void onMediaMetadataUpdated() {
        }
    }

    /** The answer of the receiver to a media request. */
    public interface MediaChannelResult extends Result {
    }

    /** Told, at its interval, the stream position and duration. */
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
