/*
 * Checks that create receives a non-null ExpandedControlsActivity, failing with ClassCastException
 * or NullPointerException otherwise, and returns a new ExpandedControlsMembersInjector over the
 * AppComponent.
 */
package app.di6;

import injection.ComponentInjector;
import no.tv2.android.phone.cast.ExpandedControlsActivity;

public final class ExpandedControlsInjectorFactory
    implements ComponentInjector.Factory
{
    public final AppComponent appComponent;

    public ExpandedControlsInjectorFactory(AppComponent appComponent)
    {
        this.appComponent = appComponent;
    }

    @Override
    public final ComponentInjector create(Object obj)
    {
        ((ExpandedControlsActivity) obj).getClass();
        return new ExpandedControlsMembersInjector(appComponent);
    }
}
