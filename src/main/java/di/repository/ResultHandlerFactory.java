/*
 * Has no inputs; ResultFactory holds its shared INSTANCE, and each get() call produces a new
 * ChapterOffsetProcess.
 */
package di.repository;

public final class ResultHandlerFactory implements kf.d_2 {

    public static final class InstanceHolder {
        public static final ResultHandlerFactory INSTANCE = new ResultHandlerFactory();
    }

    @Override
    public Object get() {
        return new ChapterOffsetProcess();
    }
}
