package cast.request;

import cast.internal2.j7_2;

/**
 * A sender asks for the current playback; the answer goes back under the header's request id.
 */
public final class GetPlaybackRequest implements CommandRequest {
    public final RequestHeader header;

    public GetPlaybackRequest(RequestHeader header) {
        this.header = header;
    }

    @Override
    public final long d() {
        return this.header.requestId;
    }

    @Override
    public final j7_2 getCommandHandler() {
        return this.header.defaultHandler;
    }
}
