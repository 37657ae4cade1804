package app.factory2;

import di.Factory;
import usecase.SplashStateUseCase;

/**
 * Stateless, so share Holder.INSTANCE; each get() still returns a new SplashStateUseCase.
 */
public final class EmptyFactory implements Factory {

    public static final class Holder {
        public static final EmptyFactory INSTANCE = new EmptyFactory();
    }

    @Override
    public Object get() {
        return new SplashStateUseCase();
    }
}
