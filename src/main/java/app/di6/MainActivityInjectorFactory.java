/*
 * Unlike the other injector factories here, create passes the checked MainActivity on: it returns
 * a new MainActivitySubcomponent built from the AppComponent and that activity instance.
 */
package app.di6;

import injection.ComponentInjector;
import no.tv2.android.phone.ui.main.MainActivity;

public final class MainActivityInjectorFactory
    implements ComponentInjector.Factory
{

    public MainActivityInjectorFactory(AppComponent appComponent)
    {
        this.appComponent = appComponent;
    }

    @Override
    public final ComponentInjector create(Object obj)
    {
        obj = (MainActivity)obj;
        ((MainActivity) (obj)).getClass();
        return new MainActivitySubcomponent(appComponent, ((MainActivity) (obj)));
    }

    public final AppComponent appComponent;
}
