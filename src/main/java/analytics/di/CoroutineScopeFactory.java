/*
 * Factory that resolves the app dispatchers on each get() and returns a coroutine scope built on
 * their computation dispatcher. MainComponent wraps it as its dispatcherProvider.
 */
package analytics.di;

import androidx.fragment.app.c1_2;

import app.coroutines.AppCoroutineDispatchers;

import runtime.Intrinsics;

import coroutines.CoroutineScopes;

import di.ContextProvider;
import di.Factory;

import javax.inject.Provider;

public final class CoroutineScopeFactory implements Factory {
    public final c1_2 activity;

    public final Provider<AppCoroutineDispatchers> dispatchersProvider;


    public CoroutineScopeFactory(c1_2 activity, ContextProvider dispatchersProvider) {
        this.activity = activity;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public Object get() {
        c1_2 activity = this.activity;
        AppCoroutineDispatchers coroutineDispatchers = this.dispatchersProvider.get();

        // Called only for the NullPointerException a null activity would raise; the activity plays
        // no other part.
        activity.getClass();

        Intrinsics.checkParameter(coroutineDispatchers, "coroutineDispatchers");

        return CoroutineScopes.from(coroutineDispatchers.computationDispatcher);
    }
}
