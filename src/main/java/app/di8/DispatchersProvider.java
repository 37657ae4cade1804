/*
 * Supplies a coroutine scope for the session graph, built on the computation dispatcher of the
 * application's AppCoroutineDispatchers.
 */
package app.di8;

import androidx.fragment.app.c1_2;

import app.coroutines.AppCoroutineDispatchers;

import runtime.Intrinsics;

public final class DispatchersProvider implements kf.d_2 {
   public final c1_2 fragment;
   public final javax.inject.Provider<AppCoroutineDispatchers> appDispatchersProvider;

   public DispatchersProvider(c1_2 fragment, kf.e_2 appDispatchersProvider) {
      this.fragment = fragment;
      this.appDispatchersProvider = appDispatchersProvider;
   }

   @Override
   public Object get() {
      c1_2 module = this.fragment;
      AppCoroutineDispatchers dispatchers = this.appDispatchersProvider.get();
      // Throws NullPointerException when the module passed to the constructor was null.
      module.getClass();
      Intrinsics.f(dispatchers, "appDispatchers");
      // A new scope is created on every get, so whether callers share one scope depends on how
      // this provider is wrapped.
      return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatchers.computationDispatcher);
   }
}
