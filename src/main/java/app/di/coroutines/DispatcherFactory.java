/*
 * Creates a new coroutine scope on each get(), built on the computationDispatcher of the
 * AppCoroutineDispatchers drawn from the provider.
 */
package app.di.coroutines;

import kf.d_2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScopeKt;

import app.coroutines.AppCoroutineDispatchers;
import app.glide.TvLibraryUtils;

public final class DispatcherFactory implements d_2 {
    public final TvLibraryUtils builder;
    public final vg.a_2<AppCoroutineDispatchers> provider;

    public DispatcherFactory(TvLibraryUtils tvLibraryUtils, kf.e_2 contextProvider) {
        vg.a_2 contextProvider2 = contextProvider;
        this.builder = tvLibraryUtils;
        this.provider = contextProvider2;
    }

    @Override
    public final Object get() {
        TvLibraryUtils tvLibraryUtils = this.builder;
        AppCoroutineDispatchers coroutineDispatchers = this.provider.get();
        // getClass() throws NullPointerException when builder is null, so a missing builder fails
        // here before any scope is made.
        tvLibraryUtils.getClass();
        // A null dispatchers object fails here with the name coroutineDispatchers, before
        // computationDispatcher is read.
        Intrinsics.checkNotNullParameter(coroutineDispatchers, "coroutineDispatchers");
        return CoroutineScopeKt.CoroutineScope(coroutineDispatchers.computationDispatcher);
    }
}
