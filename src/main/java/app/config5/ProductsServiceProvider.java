/*
 * Supplies a ProductsService reached through the session's Tv2PlayApi library and that library's
 * service. resolveFromSession holds the lookup and is public and static, so it can be used with
 * any session directly; get fetches a session from the provider on every call and delegates to it.
 */
package app.config5;

import app.data.SdkLibraryAccess;
import app.tv2play.Tv2PlayApi;
import di.Factory;
import runtime.Intrinsics;
import lb.BundleUtils;
import no.tv2.android.lib.data.sumo.products.ProductsService;
import javax.inject.Provider;

/**
 * Resolves the [ProductsService] of the [SumoApi] service from the session.
 */
public final class ProductsServiceProvider implements Factory<ProductsService> {
    public final Provider<SdkLibraryAccess> provider;

    public ProductsServiceProvider(Provider<SdkLibraryAccess> userApiProvider) {
        this.provider = userApiProvider;
    }

    /** Resolves a ProductsService from a [SdkLibraryAccess] instance. */
    public static ProductsService resolveFromSession(SdkLibraryAccess session) {
        Intrinsics.checkNotNullParameter(session, "session");
        ProductsService productsService = session
                .findLibrary(Tv2PlayApi.class)
                .getService()
                .getProductsService();
        // Only the end result is checked here, not the library or service found on the way.
        BundleUtils.requireNonNull(productsService);
        return productsService;
    }

    /** {@inheritDoc} */
    @Override
    public final ProductsService get() {
        return resolveFromSession(provider.get());
    }
}
