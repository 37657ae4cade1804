/*
 * Supplies the Codec that the session's NetworkComponent library returns from getJsonParser. The
 * public static resolveFromSession does the lookup for any session; get feeds it a session fetched
 * from the provider on each call.
 */
package app.config5;

import app.data.SdkLibraryAccess;
import network2.NetworkComponent;
import serialization2.Codec;
import di.Factory;
import runtime.Intrinsics;
import lb.BundleUtils;
import javax.inject.Provider;

/**
 * Resolves a [Codec] from the [NetworkComponent] of the session.
 */
public final class SessionQueryProvider implements Factory<Codec> {
    public final Provider<SdkLibraryAccess> provider;

    public SessionQueryProvider(Provider<SdkLibraryAccess> userApiProvider) {
        this.provider = userApiProvider;
    }

    /** Resolves a Codec from a [SdkLibraryAccess] instance. */
    public static Codec resolveFromSession(SdkLibraryAccess session) {
        Intrinsics.checkNotNullParameter(session, "session");
        Codec jsonCodec = session
                .findLibrary(NetworkComponent.class)
                .getJsonParser();
        // Only the Codec is checked here; the NetworkComponent found first is not.
        BundleUtils.requireNonNull(jsonCodec);
        return jsonCodec;
    }

    /** {@inheritDoc} */
    @Override
    public final Codec get() {
        return resolveFromSession(provider.get());
    }
}
