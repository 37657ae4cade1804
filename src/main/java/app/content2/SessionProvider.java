/*
 * Builds an AnalyticsUseCase around an AiService; each get makes a new use case from a fresh
 * provider call.
 */
package app.content2;

import app.ai.AiService;
import di.Factory;
import javax.inject.Provider;

public final class SessionProvider implements Factory {
    public final Provider<AiService> sourceProvider;

    public SessionProvider(Provider<AiService> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Object get() {

        return new AnalyticsUseCase(sourceProvider.get());
    }
}
