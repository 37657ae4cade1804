package app.cast.media;

import app.cast.internal.CastSession;
import cast.internal.MediaStatus;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Controls the media of a cast session: it keeps the receiver's last reported media status and
 * sends playback requests over the session's media channel. Every query answers from the last
 * status, so with no status yet the client reports no media.
 */
public class CastMediaClient {

    public final CastSession session;

    /** The last media status the receiver reported, null before the first. */
    public MediaStatus mediaStatus;

    /** The media of the last status, null when it carries none. */
    public MediaInfo mediaInfo;

    /** The stream position of the last status, in ms. */
    public long streamPositionMs;

    /**
     * The receiver's player state of the last status: 0 unknown, 1 idle, 2 playing, 3 paused,
     * 4 buffering, 5 loading.
     */
    public int playerState;

    public boolean playingAd;
    public boolean seekable;
    /** True when the live stream reports a seekable range rather than only its live edge. */
    public boolean liveSeekRange;
    public boolean atLiveEdge;

    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();

    public CastMediaClient(CastSession session) {
        this.session = session;
    }

    /** Sends a request; a failure to send is reported through the request's result. */
    public static void submitRequest(MediaRequest request) {
        try {
            request.sendRequest();
        } catch (Exception e) {
            // 2100: the request failed.
            request.forceFailureUnlessReady(new Status(2100));
        }
    }

    /** The result given to a request made while no receiver is connected. */
    public static BasePendingResult createNoConnectionResult() {
        NoConnectionResult result = new NoConnectionResult();
        // 17: the API is not connected.
        result.forceFailureUnlessReady(new Status(17));
        return result;
    }

    public boolean isConnected() {
        return mediaStatus != null;
    }

    public boolean hasMediaSession() {
        return mediaStatus != null;
    }

    public boolean isActive() {
        return hasMediaSession();
    }

    /** Playing includes buffering, which is a pause in playing the receiver did not ask for. */
    public boolean isPlaying() {
        return playerState == 2 || playerState == 4;
    }

    public boolean isBuffering() {
        return playerState == 4;
    }

    public boolean isPaused() {
        return playerState == 3;
    }

    public boolean isLoading() {
        return playerState == 5;
    }

    public boolean isIdle() {
        return playerState == 1;
    }

    public boolean hasMedia() {
        return hasMediaSession();
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** A live stream has stream type 2. */
    public boolean isLiveStream() {
        return mediaInfo != null && mediaInfo.g == 2;
    }

    public boolean isLive() {
        return isLiveStream();
    }

    public boolean usesLiveSeekRange() {
        return liveSeekRange;
    }

    public boolean isAtLiveEdge() {
        return atLiveEdge;
    }

    public boolean isSeekable() {
        return seekable;
    }

    public boolean isLoadingMedia() {
        return isLoading();
    }

    public boolean isPlayingAd() {
        return playingAd;
    }

    public long getApproximateStreamPosition() {
        return streamPositionMs;
    }

    /** The duration of the media, or MediaInfo.y when it is not known. */
    public long getDurationMs() {
        return mediaInfo == null ? MediaInfo.y : mediaInfo.j;
    }

    /** Used when the media has no known duration: the position reached so far. */
    public long getFallbackDurationMs() {
        return streamPositionMs;
    }

    public void seek(SeekOptions options) {
        submitRequest(new SeekRequest(this, options));
    }

    public void addProgressListener(ProgressListener listener, long intervalMs) {
        progressListeners.put(listener, intervalMs);
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /** Told, at its interval, the stream position and duration. */
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    /** Told when the receiver reports a new media status or new metadata. */
    public interface Listener extends ProgressListener {
        default void onProgressUpdated(long progressMs, long durationMs) {
        }

        default void onMediaStatusUpdated() {
        }

        default void onMetadataUpdated() {
        }
    }

    /** The result of a media request: its status. */
    public interface ResultWithStatus extends Result {
    }

    private static final class NoConnectionResult extends BasePendingResult<StatusResult> {
        NoConnectionResult() {
            super(android.os.Looper.getMainLooper());
        }

        @Override
        protected StatusResult createFailedResult(Status status) {
            return new StatusResult(status);
        }
    }
}
