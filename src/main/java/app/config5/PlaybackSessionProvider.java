/*
 * AppComponent builds one over its session holder and passes it both to AnalyticsSessionFactory
 * and to AnalyticsControllerFactory.
 */
package app.config5;

import app.analytics2.AnalyticsApi;
import app.data.SdkLibraryAccess;

/**
 * Extracts the AnalyticsApi from the user session.
 */
public final class PlaybackSessionProvider implements kf.d_2 {
  public final vg.a_2<SdkLibraryAccess> provider;

  public PlaybackSessionProvider(vg.a_2<SdkLibraryAccess> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    SdkLibraryAccess session = provider.get();
    // Throws on a null session before the lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
    AnalyticsApi analyticsApi = session.getLibrary(AnalyticsApi.class);
    lb.w0_2.F(analyticsApi);
    return analyticsApi;
  }
}
