/*
 * Shares one instance of this field-less factory, which creates a new PlayerUiEventManager on each
 * get().
 */
package app.services;

public final class ServiceFactory implements kf.d_2 {

    public static final class SingletonHolder {
        public static final ServiceFactory instance = new ServiceFactory();
    }

    @Override
    public Object get() {
        return new PlayerUiEventManager();
    }
}
