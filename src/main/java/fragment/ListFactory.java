/*
 * Builds a new TvCategoriesViewModel on every get call. It pairs the CategoriesUseCase from the
 * ProviderFactory with the NavigationController from the CatalogControllerProvider, reading both
 * at call time.
 */
package fragment;

import app.config5.CatalogControllerProvider;
import app.controllers.NavigationController;

import provider.CategoriesUseCase;
import provider.ProviderFactory;

public final class ListFactory implements kf.d_2<TvCategoriesViewModel> {

    public final vg.a_2<CategoriesUseCase> itemsProvider;
    public final vg.a_2<NavigationController> nameProvider;

    /**
     * Both arguments are stored as vg.a_2 sources of the matching types.
     */
    public ListFactory(ProviderFactory providerFactory, CatalogControllerProvider catalogProvider) {
        itemsProvider = providerFactory;
        nameProvider = catalogProvider;
    }

    @Override
    public final TvCategoriesViewModel get() {
        return new TvCategoriesViewModel(itemsProvider.get(), this.nameProvider.get());
    }
}
