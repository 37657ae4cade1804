package intermediate;

import app.data.SdkLibraryAccess;
import di.Factory;
import javax.inject.Provider;
import navigation.ShortenedUrlProcessor;
import navigation3.DeepLinkParser;

/**
 * Builds the resolver of INTERMEDIATE_SHORTENED_URL navigation events: it expands the short URL
 * through the session's URL shortener before the real event is published.
 */
public final class ShortenedUrlIntermediateFactory implements Factory<ShortenedUrlProcessor> {
    public final Provider<SdkLibraryAccess> sessionProvider;

    @SuppressWarnings("unchecked")
    public ShortenedUrlIntermediateFactory(Provider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override
    public ShortenedUrlProcessor get() {
        return new ShortenedUrlProcessor(sessionProvider.get(), DeepLinkParser.INSTANCE);
    }
}
