package app.library;

import app.auth2.AuthRouter;
import app.data.SdkLibraryAccess;

import javax.inject.Provider;

/**
 * Gives the auth router library, looked up on every get() in the library access the provider
 * supplies.
 */
public final class LibraryStore implements kf.d_2<AuthRouter> {
    @SuppressWarnings("rawtypes")
    public final Provider libraryAccessProvider;

    @SuppressWarnings("rawtypes")
    public LibraryStore(Provider libraryAccessProvider) {
        this.libraryAccessProvider = libraryAccessProvider;
    }

    @Override
    public AuthRouter get() {
        SdkLibraryAccess libraryAccess = (SdkLibraryAccess) libraryAccessProvider.get();
        return libraryAccess.getLibrary(AuthRouter.class);
    }
}
