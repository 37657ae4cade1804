/*
 * get reads the session through a javax.inject.Provider on each call and resolves AccountService
 * by class through the static resolveMediaSession.
 */
package app.config5;

import app.feature.AccountService;
import app.data.SdkLibraryAccess;

/**
 * Delegates account lookup to the shared user session.
 */
public final class MediaSessionProvider implements kf.d_2 {
  public final javax.inject.Provider<SdkLibraryAccess> provider;

  public MediaSessionProvider(javax.inject.Provider<SdkLibraryAccess> provider) {
    this.provider = provider;
  }

  public static AccountService resolveMediaSession(SdkLibraryAccess session) {
    // Throws on a null session before the library lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
    AccountService accountService = session.getLibrary(AccountService.class);
    lb.w0_2.F(accountService);
    return accountService;
  }

  @Override
  public Object get() {
    return resolveMediaSession(provider.get());
  }
}
