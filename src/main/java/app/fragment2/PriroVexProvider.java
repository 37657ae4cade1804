/*
 * Hands back the TvLiveFragment held by its provider, so FragmentComponent can expose it as a
 * Fragment provider cached through DoubleCheck.
 */
package app.fragment2;

import app.context2.ContextProviderFactory;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PriroVexProvider implements Factory {
  public final ContextProviderFactory module;

  public final Provider<TvLiveFragment> fragmentProvider;

  public PriroVexProvider (ContextProviderFactory module,
      InstanceFactory fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Object get() {
    TvLiveFragment fragment = fragmentProvider.get();
    // Kotlin's check throws a NullPointerException naming "fragment" if the provider yields null.
    Intrinsics.checkNotNullParameter(fragment, "fragment");
    return fragment;
  }
}
