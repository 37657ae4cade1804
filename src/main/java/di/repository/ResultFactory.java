/*
 * Each get() creates a ChapterOffsetProcessProvider around the shared ResultHandlerFactory
 * instance itself, so no ChapterOffsetProcess is made here.
 */
package di.repository;

public final class ResultFactory implements kf.d_2 {
    public final vg.a_2<ChapterOffsetProcess> resultProvider;

    @Override
    public Object get() {
        return new ChapterOffsetProcessProvider(this.resultProvider);
    }

    public ResultFactory() {
        this.resultProvider = ResultHandlerFactory.InstanceHolder.INSTANCE;
    }
}
