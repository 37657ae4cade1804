/*
 * Passes its ConfigFactory itself, not a resolved ContentProcess, into every new
 * ContentProcessProvider that get() creates.
 */
package di.repository;

public final class ServiceFactory implements kf.d_2 {
    public final vg.a_2<ContentProcess> delegateProvider;

    @Override
    public Object get() {
        return new ContentProcessProvider(this.delegateProvider);
    }

    public ServiceFactory(ConfigFactory provider) {
        this.delegateProvider = provider;
    }
}
