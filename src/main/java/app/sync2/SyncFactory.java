/*
 * Builds a new AuthRepository on each get() from four providers: the WebAuthenticator,
 * Auth0Credentials, Auth0Service and PasswordLoginDependencies providers. Each provider is wrapped
 * by kf.c_2.a into a dagger.Lazy and passed on in that order, so this get() itself calls get() on
 * none of them.
 */
package app.sync2;

import app.presenter.Auth0Credentials;
import app.repository3.PasswordLoginDependencies;
import app.repository3.RepositoryFactory;
import auth.portal.WebAuthenticator;
import auth.portal.PortalSessionFactory;
import auth0.Auth0Service;
import auth0.ModelFactory;
import kf.d_2;

public final class SyncFactory
implements d_2<AuthRepository> {
    public final vg.a_2<WebAuthenticator> sourceProvider;
    public final vg.a_2<Auth0Credentials> cacheProvider;
    public final vg.a_2<Auth0Service> networkProvider;
    public final vg.a_2<PasswordLoginDependencies> storeProvider;

    /**
     * Three parameters arrive as concrete factories and cacheProvider as a raw vg.a_2; the
     * parameter named clientProvider fills the networkProvider field.
     */
    public SyncFactory(PortalSessionFactory sourceProvider, vg.a_2 cacheProvider, ModelFactory clientProvider, RepositoryFactory storeProvider) {
        this.sourceProvider = sourceProvider;
        this.cacheProvider = cacheProvider;
        this.networkProvider = clientProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public AuthRepository get() {
        dagger.Lazy<WebAuthenticator> sourceProvider = kf.c_2.a(this.sourceProvider);
        dagger.Lazy<Auth0Credentials> cacheProvider = kf.c_2.a(this.cacheProvider);
        dagger.Lazy<Auth0Service> networkProvider = kf.c_2.a(this.networkProvider);
        dagger.Lazy<PasswordLoginDependencies> storeProvider = kf.c_2.a(this.storeProvider);
        return new AuthRepository(sourceProvider, cacheProvider, networkProvider, storeProvider);
    }
}
