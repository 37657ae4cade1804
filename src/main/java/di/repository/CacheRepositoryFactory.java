/*
 * Builds a new ChapterTimeProcessProvider per get(), passing the shared ObjectFactory instance
 * itself as its source rather than a resolved ChapterTimeProcess.
 */
package di.repository;

public final class CacheRepositoryFactory implements kf.d_2 {
    public final vg.a_2<ChapterTimeProcess> holderProvider;

    @Override
    public Object get() {
        return new ChapterTimeProcessProvider(this.holderProvider);
    }

    public CacheRepositoryFactory() {
        this.holderProvider = ObjectFactory.InstanceHolder.INSTANCE;
    }
}
