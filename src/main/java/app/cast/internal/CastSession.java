package app.cast.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The media channel of a cast session: it numbers the requests, sends them to the receiver and
 * keeps, per kind of request, the callbacks waiting for the receiver's answer.
 */
public final class CastSession {

    /** Told when a sent request fails before the receiver answers it. */
    public final List<ResultListener> failureListeners = new ArrayList<>();

    public final Callbacks loadCallbacks = new Callbacks();
    public final Callbacks pauseCallbacks = new Callbacks();
    public final Callbacks playCallbacks = new Callbacks();
    public final Callbacks seekCallbacks = new Callbacks();
    public final Callbacks queueCallbacks = new Callbacks();

    /** The position of the last seek sent, in milliseconds. */
    public long seekPosition;

    /** Set while the receiver has a media session; 0 when it has none. */
    public long mediaSessionId;

    private long requestId;

    public CastSession(long firstRequestId) {
        this.requestId = firstRequestId;
    }

    public synchronized long nextRequestId() {
        return requestId++;
    }

    public long getMediaSessionId() throws CastException {
        if (mediaSessionId == 0L) {
            throw new CastException("No current media session");
        }
        return mediaSessionId;
    }

    public void sendMessage(long requestId, String message) throws CastException {
        // No cast receiver is reachable from this build, so every request fails here and its
        // caller reports the failure.
        throw new CastException("No receiver connected");
    }

    /** The callbacks waiting for an answer, by request id. */
    public static final class Callbacks {
        private final Map<Long, ResponseCallback> waiting = new HashMap<>();

        public synchronized void register(long requestId, ResponseCallback callback) {
            waiting.put(requestId, callback);
        }
    }
}
