package ads.vast;

import network.HttpRequest;
import network.HttpTask;

import java.util.TreeMap;

/**
 Entry point for creating an ad session for a stream.
 */
public final class Session
{
    private Session() {
    }

    /**
     Creates a VMAP session: the VMAP document at the given URL is requested on the trackers'
     shared worker thread, and once the response has been handled the callback receives a
     CallbackResult holding the session's tracker, whose session state tells whether it started.

     @param config Session properties; the tracker keeps its own copy.
     @param url The URL of the stream's VMAP document.
     @param callback Receives the tracker when the request has completed.
     */
    public static void create(AdTracker.SessionConfig config, String url, ResponseCallback callback) {
        final VmapPlaybackTracker tracker = new VmapPlaybackTracker(config);
        AdTracker.sharedExecutor.execute(() -> HttpTask.execute(
                new HttpRequest(tracker.timeoutMs, url, tracker.config.userAgent,
                        new TreeMap<>(tracker.config.headers)),
                new VmapResponseHandler(tracker, url, callback)));
    }
}
