package cast.request;

import cast.internal2.j7_2;

/**
 * A sender asks to switch the tracks to a language, given as a language tag.
 */
public final class LanguageCheckRequest implements CommandRequest {
    public final RequestHeader requestData;
    public final String language;

    public LanguageCheckRequest(RequestHeader requestData, String language) {
        this.requestData = requestData;
        this.language = language;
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
