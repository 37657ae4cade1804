/*
 * Returns a new LauncherNotificationMembersInjector for each create call after checking, through
 * the cast and getClass(), that the argument is a non-null LauncherNotificationReceiver.
 */
package app.di6;

import injection.ComponentInjector;
import no.tv2.android.tv.util.LauncherNotificationReceiver;

public final class LauncherNotificationInjectorFactory
    implements ComponentInjector.Factory
{
    public final AppComponent appComponent;

    public LauncherNotificationInjectorFactory(AppComponent appComponent)
    {
        this.appComponent = appComponent;
    }

    @Override
    public final ComponentInjector create(Object obj)
    {
        ((LauncherNotificationReceiver) obj).getClass();
        return new LauncherNotificationMembersInjector(appComponent);
    }
}
