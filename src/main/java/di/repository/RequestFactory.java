/*
 * Hands the shared RequestHandlerFactory instance, unresolved, to each new
 * ChapterListProcessProvider, so no ChapterListProcess is made here.
 */
package di.repository;

public final class RequestFactory implements kf.d_2 {
    public final vg.a_2<ChapterListProcess> parserProvider;

    @Override
    public Object get() {
        return new ChapterListProcessProvider(this.parserProvider);
    }

    public RequestFactory() {
        this.parserProvider = RequestHandlerFactory.InstanceHolder.INSTANCE;
    }
}
