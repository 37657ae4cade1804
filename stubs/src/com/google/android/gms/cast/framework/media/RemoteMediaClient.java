// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * Controls playback on the session's receiver, here the stand-in's one receiver: it plays what it
 * is loaded with, keeps its position, pauses and resumes, and reports its status to the listeners
 * on the main thread. Like a receiver application, it looks the loaded asset (the number after the
 * content id's "://") up at the backend stand-in ("rest/assets/{id}" at the "backend.url" property
 * or BACKEND_URL) for the title and duration it reports in the media's metadata.
 */
public class RemoteMediaClient {
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaLoadRequestData loadRequest;
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;
    /** The stream position at positionAt (elapsed real time), in ms; it moves on while playing. */
    private long position;
    private long positionAt;

    /** Loads the media on the receiver, which starts at the request's time (0 when it gives none). */
    public PendingResult<MediaChannelResult> load(MediaLoadRequestData loadRequestData) {
        loadRequest = loadRequestData;
        MediaInfo requested = loadRequestData.getMediaInfo();
        long start = Math.max(0L, loadRequestData.getCurrentTime());
        new Thread(() -> {
            MediaInfo described = describe(requested);
            main.post(() -> {
                if (loadRequest != loadRequestData) {
                    return;
                }
                mediaInfo = described;
                position = start;
                positionAt = SystemClock.elapsedRealtime();
                setPlayerState(loadRequestData.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
                for (Listener listener : listeners) {
                    listener.onMediaMetadataUpdated();
                }
            });
        }, "cast-receiver-load").start();
        return result(CommonStatusCodes.SUCCESS);
    }

    /** The request the receiver was last loaded with, null before the first load. */
    public MediaLoadRequestData getLoadRequest() {
        return loadRequest;
    }

    /** Seeks within the loaded media; with no media loaded the request fails. */
    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        if (mediaInfo == null) {
            return result(CommonStatusCodes.API_NOT_CONNECTED);
        }
        position = options.getPosition();
        positionAt = SystemClock.elapsedRealtime();
        setPlayerState(mediaStatus.getPlayerState());
        return result(CommonStatusCodes.SUCCESS);
    }

    public PendingResult<MediaChannelResult> play() {
        return changeState(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public PendingResult<MediaChannelResult> pause() {
        return changeState(MediaStatus.PLAYER_STATE_PAUSED);
    }

    /** Pauses playing media and resumes paused media. */
    public void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /** Stops the media: the receiver is left with none. */
    public PendingResult<MediaChannelResult> stop() {
        if (mediaInfo == null) {
            return result(CommonStatusCodes.API_NOT_CONNECTED);
        }
        position = getApproximateStreamPosition();
        mediaInfo = null;
        mediaStatus = null;
        notifyStatus();
        return result(CommonStatusCodes.SUCCESS);
    }

    public boolean isPlaying() {
        return mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean hasMediaSession() {
        return mediaInfo != null;
    }

    /** The stream position now, in ms: the last known one plus the time played since. */
    public long getApproximateStreamPosition() {
        return isPlaying() ? position + SystemClock.elapsedRealtime() - positionAt : position;
    }

    public long getStreamDuration() {
        return mediaInfo != null ? mediaInfo.j : 0L;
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

    private PendingResult<MediaChannelResult> changeState(int playerState) {
        if (mediaInfo == null) {
            return result(CommonStatusCodes.API_NOT_CONNECTED);
        }
        position = getApproximateStreamPosition();
        positionAt = SystemClock.elapsedRealtime();
        setPlayerState(playerState);
        return result(CommonStatusCodes.SUCCESS);
    }

    private void setPlayerState(int playerState) {
        mediaStatus = new MediaStatus(null, null, playerState, position);
        notifyStatus();
    }

    private void notifyStatus() {
        for (Listener listener : listeners) {
            listener.onMediaStatusUpdated();
        }
        for (ProgressListener listener : progressListeners.keySet()) {
            listener.onProgressUpdated(getApproximateStreamPosition(), getStreamDuration());
        }
    }

    /** The loaded media with the metadata the receiver finds for it: its title, and its duration. */
    private static MediaInfo describe(MediaInfo requested) {
        MediaMetadata metadata = requested.getMetadata() != null ? requested.getMetadata() : new MediaMetadata();
        long duration = requested.j;
        String backend = System.getProperty("backend.url", System.getenv("BACKEND_URL"));
        String contentId = requested.getContentId();
        if (backend != null && contentId != null && metadata.getString(MediaMetadata.KEY_TITLE) == null) {
            String assetId = contentId.replaceFirst("^.*://", "");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        backend + (backend.endsWith("/") ? "" : "/") + "rest/assets/" + assetId).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    JSONObject asset = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    metadata.putString(MediaMetadata.KEY_TITLE, asset.optString("title"));
                    duration = asset.optLong("duration", -1L) * 1000L;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // An asset the backend doesn't know plays without a title.
            }
        }
        return new MediaInfo(contentId, requested.g, requested.h, metadata, duration, requested.k, requested.l,
                requested.customDataJson, requested.n, requested.o, requested.p, requested.q, requested.r,
                requested.hlsSegmentFormat, requested.hlsVideoSegmentFormat, requested.t, requested.contentUrl);
    }

    private static PendingResult<MediaChannelResult> result(int statusCode) {
        Status status = new Status(statusCode);
        return PendingResults.immediatePendingResult((MediaChannelResult) () -> status);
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
