/*
 * Each get() resolves the app dispatchers and returns a coroutine scope on their computation
 * dispatcher, as CoroutineScopeFactory does, but for a different activity type.
 */
package analytics.di;

import androidx.activity.m_2;

import app.coroutines.AppCoroutineDispatchers;

import runtime.Intrinsics;

import coroutines.CoroutineScopes;

import di.ContextProvider;
import di.Factory;

import javax.inject.Provider;

public final class ScopeFactory implements Factory {
    public final m_2 activity;

    public final Provider<AppCoroutineDispatchers> dispatchersProvider;


    public ScopeFactory(m_2 activity, ContextProvider dispatchersProvider) {
        this.activity = activity;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public Object get() {
        m_2 activity = this.activity;
        AppCoroutineDispatchers appDispatchers = this.dispatchersProvider.get();

        // Dereferences the activity only so that a null one throws NullPointerException.
        activity.getClass();

        Intrinsics.checkParameter(appDispatchers, "appDispatchers");


        return CoroutineScopes.from(appDispatchers.computationDispatcher);
    }
}
