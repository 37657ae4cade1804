package cast.request;

import java.util.List;

import cast.internal2.j7_2;

/**
 * A sender asks for queue items by id. A null list asks for nothing.
 */
public final class GetQueueRequest implements CommandRequest {
    public final RequestHeader header;
    public final List<Integer> itemIds;

    public GetQueueRequest(RequestHeader header, List<Integer> itemIds) {
        this.header = header;
        this.itemIds = itemIds;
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
