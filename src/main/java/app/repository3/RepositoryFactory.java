package app.repository3;

import app.presenter.Auth0Credentials;
import auth.Auth0Config;
import kf.d_2;
import com.auth0.android.authentication.AuthenticationAPIClient;

public final class RepositoryFactory
implements d_2<PasswordLoginDependencies> {
    public final vg.a_2<Auth0Config> contextProvider;
    public final vg.a_2<AuthenticationAPIClient> clockProvider;
    public final vg.a_2<Auth0Credentials> clientProvider;

    public RepositoryFactory(vg.a_2<Auth0Config> contextProvider, vg.a_2<AuthenticationAPIClient> clockProvider, vg.a_2<Auth0Credentials> clientProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public PasswordLoginDependencies get() {
        // The config is fetched at once on each get(). The clock and credentials providers are
        // passed on as dagger.Lazy without a get() here.
        Auth0Config context = this.contextProvider.get();
        dagger.Lazy<AuthenticationAPIClient> clock = kf.c_2.a(this.clockProvider);
        dagger.Lazy<Auth0Credentials> clientProvider = kf.c_2.a(this.clientProvider);
        return new PasswordLoginDependencies(context, clock, clientProvider);
    }
}
