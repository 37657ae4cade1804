package cast.request;

import cast.internal2.j7_2;

/**
 * A sender asks to play the last loaded media again; the answer goes back under the header's
 * request id.
 */
public final class PlayAgainRequest implements CommandRequest {
    public final RequestHeader requestData;

    public PlayAgainRequest(RequestHeader requestData) {
        this.requestData = requestData;
    }

    @Override
    public final long d() {
        return this.requestData.requestId;
    }

    @Override
    public final j7_2 getCommandHandler() {
        return this.requestData.defaultHandler;
    }
}
