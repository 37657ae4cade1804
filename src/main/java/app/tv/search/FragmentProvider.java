/*
 * Hands out the TvSearchFragment from the wrapped source on each get, after checking that it is
 * not null. The ViewBinder field only takes part through a getClass call, which throws when the
 * field is null.
 */
package app.tv.search;

import player.settings.ViewBinder;

public final class FragmentProvider implements kf.d_2 {
  public final ViewBinder contextHolder;
  public final vg.a_2<TvSearchFragment> fragmentSource;

  public FragmentProvider(ViewBinder contextHolder, kf.e_2 fragmentSource) {
      
    this.contextHolder = contextHolder;
    this.fragmentSource = fragmentSource;
  }

  @Override
  public Object get() {
    Object holder = this.contextHolder;
    Object fragment = this.fragmentSource.get();
      
    ((ViewBinder)holder).getClass();
      
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(((TvSearchFragment) fragment), "fragment");
    return fragment;
  }
}
