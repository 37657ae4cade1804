package app.repository3;

import app.presenter.Auth0Credentials;
import auth.Auth0Config;
import kf.d_2;
import app.player3.ClockProvider;

public final class RepositoryFactory
implements d_2 {
    public final vg.a_2<Auth0Config> contextProvider;
    public final vg.a_2<ClockProvider> clockProvider;
    public final vg.a_2<Auth0Credentials> clientProvider;

    public RepositoryFactory(vg.a_2<Auth0Config> contextProvider, vg.a_2<ClockProvider> clockProvider, vg.a_2<Auth0Credentials> clientProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        // The config is fetched at once on each get(). The clock and credentials providers are
        // passed on as hf.a_2 without a get() here.
        Auth0Config context = this.contextProvider.get();
        hf.a_2<ClockProvider> clock = kf.c_2.a(this.clockProvider);
        hf.a_2<Auth0Credentials> clientProvider = kf.c_2.a(this.clientProvider);
        return new PasswordLoginDependencies(context, clock, clientProvider);
    }
}
