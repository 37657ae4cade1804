/*
 * Builds a DetailTrailerResolverImpl from six providers. Each get() asks every provider for a
 * value, in constructor order, and passes the results to a new resolver, so this class keeps
 * neither values nor resolvers between calls.
 */
package app.feed5;

import app.auth2.AuthRouter;
import app.config5.CatalogControllerProvider;
import app.controllers.NavigationController;
import app.detail.DetailStateProvider;
import app.flow.Flow2;
import app.library.LibraryStore;
import app.mapping.ItemMapper;
import app.season.state.Action;
import kotlinx.coroutines.CoroutineScope;

public final class FeedFactory implements kf.d_2 {
  public final vg.a_2<ItemMapper> itemMapperProvider;
  public final vg.a_2<DetailStateProvider> detailStateProvider;
  public final vg.a_2<Flow2<? extends Action>> actionFlowProvider;
  public final vg.a_2<NavigationController> navigationProvider;
  public final vg.a_2<CoroutineScope> scopeProvider;
  public final vg.a_2<AuthRouter> authRouterProvider;

  /**
   * kf.e_2, CatalogControllerProvider and LibraryStore are stored in fields typed as vg.a_2, so
   * those classes must be vg.a_2 for this to compile.
   */
  public FeedFactory(kf.e_2 itemMapperProvider, vg.a_2 detailStateProvider, vg.a_2 actionFlowProvider, CatalogControllerProvider navigationProvider, vg.a_2 scopeProvider, LibraryStore authRouterProvider) {
    this.itemMapperProvider = itemMapperProvider;
    this.detailStateProvider = detailStateProvider;
    this.actionFlowProvider = actionFlowProvider;
    this.navigationProvider = navigationProvider;
    this.scopeProvider = scopeProvider;
    this.authRouterProvider = authRouterProvider;
  }

  @Override
  public Object get() {
    // Each provider is asked once per call; a provider that creates on demand gives every resolver
    // its own object.
    ItemMapper itemMapper = this.itemMapperProvider.get();
    DetailStateProvider detailStateProvider = this.detailStateProvider.get();
    Flow2 flow2 = this.actionFlowProvider.get();
    NavigationController navigationController = this.navigationProvider.get();
    CoroutineScope coroutineScope = this.scopeProvider.get();
    AuthRouter authRouter = this.authRouterProvider.get();
    return new DetailTrailerResolverImpl(itemMapper, detailStateProvider, flow2, navigationController, coroutineScope, authRouter);
  }
}
