/*
 * DI factory that builds a new SubscriptionRepository on each get(), backed by whatever
 * ProductsService the context provider returns at that moment.
 */
package account.user;

import di.ContextProvider;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.products.ProductsService;

public final class ProductRepositoryFactory implements Factory {
    public final Provider<ProductsService> productsServiceProvider;

    public ProductRepositoryFactory(ContextProvider contextProvider) {
        this.productsServiceProvider = contextProvider;
    }

    @Override
    public Object get() {
        return create(this.productsServiceProvider.get());
    }

    private final SubscriptionRepository create(ProductsService productsService) {
        return new SubscriptionRepository(productsService);
    }
}
