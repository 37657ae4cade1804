/*
 * Checks that create gets a non-null LocalSearchProvider, failing with ClassCastException or
 * NullPointerException otherwise, and returns a new LocalSearchMembersInjector over the
 * AppComponent.
 */
package app.di6;

import injection.ComponentInjector;
import no.tv2.android.tv.LocalSearchProvider;

public final class LocalSearchInjectorFactory
    implements ComponentInjector.Factory
{
    public final AppComponent appComponent;

    public LocalSearchInjectorFactory(AppComponent appComponent)
    {
        this.appComponent = appComponent;
    }

    @Override
    public final ComponentInjector create(Object obj)
    {
        ((LocalSearchProvider) obj).getClass();
        return new LocalSearchMembersInjector(appComponent);
    }
}
