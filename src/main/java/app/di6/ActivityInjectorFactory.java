package app.di6;

public final class ActivityInjectorFactory implements if_.a_2.a_3 {
    public final AppComponent component;

    public ActivityInjectorFactory(AppComponent component, ActivitySubcomponent subcomponent) {
        this.component = component;
    }

    @Override
    public final if_.a_2 a(Object instance) {
        ((auth.webview.WebViewFragment) instance).getClass();
        // The cast above throws for a null or non-WebViewFragment instance. The injector receives
        // only the component.
        return new MainActivityMembersInjector(component);
    }
}
