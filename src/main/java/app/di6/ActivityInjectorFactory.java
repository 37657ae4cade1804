/*
 * Returns a new MainActivityMembersInjector for the stored component on each create() call; the
 * cast and getClass() first make a null or non-WebViewFragment instance throw.
 */
package app.di6;

public final class ActivityInjectorFactory implements injection.ComponentInjector.Factory {
    public final AppComponent component;

    public ActivityInjectorFactory(AppComponent component, MainActivitySubcomponent subcomponent) {
        this.component = component;
    }

    @Override
    public final injection.ComponentInjector create(Object instance) {
        ((auth.webview.WebViewFragment) instance).getClass();
        return new MainActivityMembersInjector(component);
    }
}
