/*
 * Returns a new PlayerEventCache on each get(), while FactoryHolder keeps one shared factory.
 */
package app.playback;

public final class ComponentFactory implements kf.d_2 {
    @Override
    public Object get() {
        return new PlayerEventCache();
    }

    public static final class FactoryHolder {
        public static final ComponentFactory instance = new ComponentFactory();
    }
}
