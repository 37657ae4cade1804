/*
 * Supplies the PlayerApi2 library found in the session. The lookup sits in the public static
 * resolveFromSession, so it works on any session without a provider instance; get only fetches a
 * new session from the provider on each call and hands it over.
 */
package app.config5;

import app.data.SdkLibraryAccess;
import app.player.api.PlayerApi2;
import di.Factory;
import runtime.Intrinsics;
import lb.BundleUtils;
import javax.inject.Provider;

/**
 * Resolves a [PlayerApi2] from the session.
 */
public final class PlayerApiProvider implements Factory<PlayerApi2> {
    public final Provider<SdkLibraryAccess> provider;

    public PlayerApiProvider(Provider<SdkLibraryAccess> userApiProvider) {
        this.provider = userApiProvider;
    }

    /** Resolves a PlayerApi2 from a [SdkLibraryAccess] instance. */
    public static PlayerApi2 resolveFromSession(SdkLibraryAccess session) {
        Intrinsics.checkNotNullParameter(session, "session");
        PlayerApi2 userApi2 = session.findLibrary(PlayerApi2.class);
        BundleUtils.requireNonNull(userApi2);
        return userApi2;
    }

    /** {@inheritDoc} */
    @Override
    public final PlayerApi2 get() {
        return resolveFromSession(provider.get());
    }
}
