/*
 * Supplies the TvCountdownFragment held by an InstanceProvider. get() reads it, passes it to
 * Intrinsics.checkParameter under the name "fragment", and returns it.
 */
package app.ui.fragment2;

import app.buffer.table.TableCache;
import di.Factory;
import di.InstanceProvider;
import javax.inject.Provider;
import runtime.Intrinsics;

public final class FragmentProvider implements Factory {
   public final TableCache fragmentHost;
   public final Provider<TvCountdownFragment> fragmentProvider;

   public FragmentProvider(TableCache fragmentHost, InstanceProvider fragmentProvider) {
      this.fragmentHost = fragmentHost;
      this.fragmentProvider = fragmentProvider;
   }

   @Override
   public Object get() {
      TvCountdownFragment fragment = this.fragmentProvider.get();
      Intrinsics.checkParameter(fragment, "fragment");
      return fragment;
   }
}
