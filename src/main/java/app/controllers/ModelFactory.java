/*
 * Takes no inputs; the shared INSTANCE, created on first use of the holder class, returns a new
 * NavigationResultEmitter per get().
 */
package app.controllers;

public final class ModelFactory implements kf.d_2 {

    public static final class InstanceHolder {
        public static final ModelFactory INSTANCE = new ModelFactory();
    }

    @Override
    public Object get() {
        return new NavigationResultEmitter();
    }
}
