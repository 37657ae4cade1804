/*
 * Has no inputs; its shared INSTANCE creates a new ChapterTimeProcess on every get(), and
 * CacheRepositoryFactory holds that instance.
 */
package di.repository;

public final class ObjectFactory implements kf.d_2 {

    public static final class InstanceHolder {
        public static final ObjectFactory INSTANCE = new ObjectFactory();
    }

    @Override
    public Object get() {
        return new ChapterTimeProcess();
    }
}
