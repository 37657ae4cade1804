/*
 * Exposes a bare request header through CommandRequest: the request id and the command handler are
 * both read from the header on each call.
 */
package cast.request;

import cast.internal2.j7_2;

/**
 * A sender's request that carries only its request header.
 */
public final class GenericRequest implements CommandRequest {
    public final RequestHeader header;

    public GenericRequest(RequestHeader header) {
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
