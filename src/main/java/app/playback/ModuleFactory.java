/*
 * Returns a new EventsCoroutineDispatchers on each get(), while InstanceHolder keeps one shared
 * factory.
 */
package app.playback;

public final class ModuleFactory implements kf.d_2 {
    @Override
    public Object get() {
        return new EventsCoroutineDispatchers();
    }

    public static final class InstanceHolder {
        public static final ModuleFactory instance = new ModuleFactory();
    }
}
