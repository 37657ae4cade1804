/*
 * Builds a new ContentPathProcessor on each get() from four providers read at that moment, plus
 * the shared DeepLinkParser instance. Nothing is resolved until get() is called.
 */
package intermediate;

import app.ai.AiService;
import app.controllers.MyListStore;
import app.factories.SessionProfileRepository;
import di.Factory;
import javax.inject.Provider;
import navigation.ContentPathProcessor;
import navigation3.DeepLinkParser;
import no.tv2.android.lib.data.sumo.products.ProductsService;

/**
 * Builds the resolver of INTERMEDIATE_CATEGORY_PATH navigation events: it looks the content path
 * up before the real event is published.
 */
public final class CategoryPathIntermediateFactory implements Factory<ContentPathProcessor> {
    public final Provider<SessionProfileRepository> profileProvider;
    public final Provider<AiService> aiServiceProvider;
    public final Provider<ProductsService> productsProvider;
    public final Provider<MyListStore> partnerProvider;

    /**
     * Raw providers are assigned to typed fields unchecked, so a provider of the wrong type fails
     * with a ClassCastException in get(), not here.
     */
    @SuppressWarnings("unchecked")
    public CategoryPathIntermediateFactory(Provider profileProvider, Provider aiServiceProvider,
            Provider productsProvider, Provider partnerProvider) {
        this.profileProvider = profileProvider;
        this.aiServiceProvider = aiServiceProvider;
        this.productsProvider = productsProvider;
        this.partnerProvider = partnerProvider;
    }

    @Override
    public ContentPathProcessor get() {
        // The parser goes third, between the AI service and the products service.
        return new ContentPathProcessor(profileProvider.get(), aiServiceProvider.get(),
                DeepLinkParser.INSTANCE, productsProvider.get(), partnerProvider.get());
    }
}
