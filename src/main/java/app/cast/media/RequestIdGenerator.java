/*
 * Holds the media client, a SessionInfo and an atomic request id counter.
 */
package app.cast.media;

import app.cast.internal.CastUtils;
import app.cast.internal.RequestIdSource;
import cast.internal.SessionInfo;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestIdGenerator implements RequestIdSource {
    public final AtomicLong requestIdCounter;
    public final CastMediaClient client;
    public SessionInfo session;

    public RequestIdGenerator(CastMediaClient media) {
        this.client = media;
        // The start value is the low 16 bits of a random long times 10000; for example 3 gives
        // 30000, so it ranges from 0 to 655,350,000.
        requestIdCounter = new AtomicLong((CastUtils.random.nextLong() & 65535) * 10000L);
    }
}
