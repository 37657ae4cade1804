/*
 * Every get returns the shared EpgItemMapper.INSTANCE, and Holder keeps one shared factory.
 */
package live3;

public final class SingletonFactory implements kf.d_2<EpgItemMapper> {

    public static final class Holder {
        public static final SingletonFactory INSTANCE = new SingletonFactory();
    }

    @Override
    public EpgItemMapper get() {
        return EpgItemMapper.INSTANCE;
    }
}
