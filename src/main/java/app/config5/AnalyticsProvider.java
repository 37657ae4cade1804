/*
 * Resolves the AuthPresentationApi from a session read through the stored provider on every get
 * call; nothing is cached here.
 */
package app.config5;

import auth.api.AuthPresentationApi;
import app.data.SdkLibraryAccess;

/**
 * Fetches the AuthPresentationApi from the user session.
 */
public final class AnalyticsProvider implements kf.d_2 {
  public final vg.a_2<SdkLibraryAccess> provider;

  public AnalyticsProvider(vg.a_2<SdkLibraryAccess> provider) {
    this.provider = provider;
  }

  /**
   * No null check on session runs first, so a null session fails with NullPointerException at the
   * getLibrary call.
   */
  public static AuthPresentationApi resolveAnalytics(SdkLibraryAccess session) {
    AuthPresentationApi presentationApi = session.getLibrary(AuthPresentationApi.class);
    lb.w0_2.F(presentationApi);
    return presentationApi;
  }

  @Override
  public Object get() {
    return resolveAnalytics(provider.get());
  }
}
