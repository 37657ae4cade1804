package app.config5;

import app.data.SdkLibraryAccess;
import app.player.api.PlayerApi2;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Resolves the [PlayerApi2] library from the session's library access.
 */
public final class SessionOrProvider implements vg.a_2<PlayerApi2> {
    public final Provider<?> provider;

    /**
     * Only the provider is stored; the session is read on each get. It must yield a
     * SdkLibraryAccess, or get throws ClassCastException.
     */
    public SessionOrProvider(Provider<?> sessionProvider) {
        this.provider = sessionProvider;
    }

    /** Looks the player API up in the session's libraries. */
    public static PlayerApi2 resolvePlayerApi(SdkLibraryAccess session) {
        Intrinsics.checkNotNullParameter(session, "session");
        PlayerApi2 playerApi = session.findLibrary(PlayerApi2.class);
        lb.w0_2.F(playerApi);
        return playerApi;
    }

    @Override
    public PlayerApi2 get() {
        return resolvePlayerApi((SdkLibraryAccess) provider.get());
    }
}
