/*
 * Each get() returns a new Clock; SingletonHolder.INSTANCE holds one shared ServiceFactory.
 */
package app.factory3;

import kf.d_2;

public final class ServiceFactory
implements d_2 {
    @Override
    public Object get() {
        return new Clock();
    }

    public static final class SingletonHolder {
        public static final ServiceFactory INSTANCE = new ServiceFactory();
    }
}
