package app.glide.generated;

import android.content.Context;
import drabera.ContextProvider;
import drabera.ScopeProvider;

public final class CacheContextHolderFactory implements kf.d_2 {
  public final vg.a_2<Context> contextProvider;

  public final vg.a_2<ResourcesProvider> cacheConfigProvider;

  /**
   * Both drabera types are stored in vg.a_2 fields, so each must implement that interface with
   * the matching type.
   */
  public CacheContextHolderFactory(ContextProvider contextProvider,
      ScopeProvider cacheConfigProvider) {
    this.contextProvider = contextProvider;
    this.cacheConfigProvider = cacheConfigProvider;
  }

  @Override
  public Object get() {
    // Both providers are read on every call, context first, and each call returns a new
    // TextStyleApplier.
    Context context = contextProvider.get();
    ResourcesProvider cacheConfig = cacheConfigProvider.get();
    return new TextStyleApplier(context, cacheConfig);
  }
}
