/*
 * Produces a new DefaultCastStateSource on every get(); InstanceHolder keeps one shared factory,
 * since it needs no dependencies.
 */
package app.repository2;

public final class RepositoryFactory implements kf.d_2 {

    @Override
    public Object get() {
        return new DefaultCastStateSource();
    }

    public static final class InstanceHolder {
        public static final RepositoryFactory instance = new RepositoryFactory();
    }

}
