/*
 * Supplies a new ActivityInjectorFactory on every get() call, built from the subcomponent's
 * AppComponent and the subcomponent itself.
 */
package app.di6;

import supply.InstanceSupplier;

public final class MainActivityDependencyProvider
    implements InstanceSupplier<Object>
{
    public final MainActivitySubcomponent subcomponent;

    public MainActivityDependencyProvider(MainActivitySubcomponent arg)
    {
        super();
        subcomponent = arg;
    }

    @Override
    public final Object get()
    {
        MainActivitySubcomponent arg = subcomponent;
        return new ActivityInjectorFactory(arg.appComponent, arg);
    }
}
