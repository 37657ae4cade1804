/*
 * Each get() call builds a new ShareReceiverInjectorFactory from the self field of the
 * AppComponent passed to the constructor.
 */
package app.di6;

public final class ShareReceiverInjectorProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public ShareReceiverInjectorProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new ShareReceiverInjectorFactory(component.self);
    }
}
