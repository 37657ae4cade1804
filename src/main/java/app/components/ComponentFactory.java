/*
 * Hands out a new ScopedFactory bound to the given AppComponent's self reference on every get()
 * call.
 */
package app.components;

public final class ComponentFactory implements vg.a_2 {
    public final AppComponent activityContext;

    public ComponentFactory(AppComponent appComponent) {
        this.activityContext = appComponent;
    }

    @Override
    public final Object get() {
        return new ScopedFactory(this.activityContext.selfRef);
    }
}
