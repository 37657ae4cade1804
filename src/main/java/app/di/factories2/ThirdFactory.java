/*
 * Holder.instance shares one factory, created when Holder first loads; each get() returns a new
 * GenderMapper.
 */
package app.di.factories2;

import kf.d_2;

public final class ThirdFactory implements d_2 {

    public static final class Holder {
        public static final ThirdFactory instance = new ThirdFactory();
    }

    @Override
    public final Object get() {
        return new GenderMapper();
    }
}
