/*
 * Factory that holds three providers and creates a new collector from them each time get() is
 * called.
 */
package app.feed4;

import app.glide.generated.StringFormatter;
import app.content2.PlaybackProvider;
import app.content2.RelatedUseCase;
import app.factories.ProfileStateRepository;
import app.factories.ServiceProviderFactory;

import di.Factory;

import javax.inject.Provider;

public final class FeedFactory implements Factory {
    public final Provider<StringFormatter> sessionProvider;
    public final Provider<ProfileStateRepository> listProvider;
    public final Provider<RelatedUseCase> headerProvider;

    /**
     * The header and list arguments arrive as PlaybackProvider and ServiceProviderFactory and are
     * stored as Provider<RelatedUseCase> and Provider<ProfileStateRepository>. The raw
     * sessionProvider is assigned unchecked to a Provider<StringFormatter> field.
     */
    public FeedFactory(PlaybackProvider headerProvider, ServiceProviderFactory listProvider, Provider sessionProvider) {
        this.headerProvider = headerProvider;
        this.listProvider = listProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Each call asks all three providers again and builds a new SyvaVelDataCollector from
     * header, list and session, in that order.
     */
    @Override
    public Object get() {
        RelatedUseCase header = this.headerProvider.get();
        ProfileStateRepository list = this.listProvider.get();
        StringFormatter session = this.sessionProvider.get();
        return new SyvaVelDataCollector(header, list, session);
    }
}
