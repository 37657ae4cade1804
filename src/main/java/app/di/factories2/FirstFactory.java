package app.di.factories2;

import kf.d_2;

/**
 * Holder.instance is the one shared factory, created when Holder is first loaded. Each get()
 * returns a new CommunicationConsentMapper.
 */
public final class FirstFactory implements d_2 {

    public static final class Holder {
        public static final FirstFactory instance = new FirstFactory();
    }

    @Override
    public final Object get() {
        return new CommunicationConsentMapper();
    }
}
