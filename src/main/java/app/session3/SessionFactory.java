/*
 * Stateless factory whose get() returns a new ExceptionResolver each time. Holder.INSTANCE is one
 * shared instance of the factory.
 */
package app.session3;

import di.Factory;

public final class SessionFactory implements Factory {

    public static final class Holder {
        public static final SessionFactory INSTANCE = new SessionFactory();
    }

    @Override
    public Object get() {
        return new ExceptionResolver();
    }
}
