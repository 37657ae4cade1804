/*
 * Supplies a UserService reached through the session's Tv2PlayApi library and that library's
 * service. resolveFromSession holds the lookup and can be called with any session; get feeds it a
 * session fetched from the provider on each call, so nothing is cached.
 */
package app.config5;

import app.data.SdkLibraryAccess;
import app.tv2play.Tv2PlayApi;
import di.Factory;
import runtime.Intrinsics;
import lb.BundleUtils;
import no.tv2.android.lib.data.sumo.user.UserService;
import javax.inject.Provider;

/**
 * Resolves a [UserService] from the session:
 * [SdkLibraryAccess] -> [SumoApi] -> its service -> [UserService].
 */
public final class UserServiceProvider implements Factory<UserService> {
    public final Provider<SdkLibraryAccess> provider;

    public UserServiceProvider(Provider<SdkLibraryAccess> userApiProvider) {
        this.provider = userApiProvider;
    }

    /** Resolves a UserService from a [SdkLibraryAccess] instance. */
    public static UserService resolveFromSession(SdkLibraryAccess session) {
        Intrinsics.checkNotNullParameter(session, "session");
        UserService userService = session
                .findLibrary(Tv2PlayApi.class)
                .getService()
                .getUserService();
        BundleUtils.requireNonNull(userService);
        return userService;
    }

    /**
     * Delegates straight to resolveFromSession with a freshly provided session.
     */
    @Override
    public final UserService get() {
        return resolveFromSession(provider.get());
    }
}
