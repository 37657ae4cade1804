package app.di.factories2;

import kf.d_2;

/**
 * Shared through Holder.instance. Each get() returns a new EditPasswordResponseMapper.
 */
public final class SecondFactory implements d_2 {

    public static final class Holder {
        public static final SecondFactory instance = new SecondFactory();
    }

    @Override
    public final Object get() {
        return new EditPasswordResponseMapper();
    }
}
