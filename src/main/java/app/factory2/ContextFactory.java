/*
 * Creates a new UpdateOwner on each get(), passing it the Context read from the supplied
 * AppComponent.ModelSource at call time.
 */
package app.factory2;

import android.content.Context;

import app.di6.AppComponent;
import di.Factory;
import javax.inject.Provider;

public final class ContextFactory implements Factory {
    public final Provider<Context> contextProvider;

    public ContextFactory(AppComponent.ModelSource contextSupplier) {
        this.contextProvider = contextSupplier;
    }

    @Override
    public Object get() {
        return new UpdateOwner(this.contextProvider.get());
    }
}
