package cast.request;

import java.util.concurrent.Callable;

/**
 * Answers a sender's get-playback request: the request itself is handed on, for the status callback
 * to reply to.
 */
public final class PlaybackTask implements Callable<GetPlaybackRequest> {
    public final GetPlaybackRequest request;

    public PlaybackTask(GetPlaybackRequest request) {
        this.request = request;
    }

    @Override
    public final GetPlaybackRequest call() {
        return request;
    }
}
