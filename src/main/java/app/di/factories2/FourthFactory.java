/*
 * Holder.instance shares one factory, created when Holder first loads; each get() returns a new
 * VerifySessionMapper.
 */
package app.di.factories2;

import kf.d_2;

public final class FourthFactory implements d_2 {

    public static final class Holder {
        public static final FourthFactory instance = new FourthFactory();
    }

    @Override
    public final Object get() {
        return new VerifySessionMapper();
    }
}
