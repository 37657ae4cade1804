/*
 * Has no inputs; its shared INSTANCE, used by RequestFactory, returns a new ChapterListProcess
 * from each get() call.
 */
package di.repository;

public final class RequestHandlerFactory implements kf.d_2 {

    public static final class InstanceHolder {
        public static final RequestHandlerFactory INSTANCE = new RequestHandlerFactory();
    }

    @Override
    public Object get() {
        return new ChapterListProcess();
    }
}
