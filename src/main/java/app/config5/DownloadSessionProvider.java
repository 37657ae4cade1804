/*
 * get reads the session through the provider on each call and hands it to the static resolver.
 * AppComponent builds one over its shared session holder for the analytics controller.
 */
package app.config5;

import app.session.state.AppInfoProvider;
import app.data.SdkLibraryAccess;

/**
 * Delegates the AppInfoProvider lookup to the user session.
 */
public final class DownloadSessionProvider implements kf.d_2 {
  public final vg.a_2<SdkLibraryAccess> provider;

  public DownloadSessionProvider(vg.a_2<SdkLibraryAccess> provider) {
    this.provider = provider;
  }

  public static AppInfoProvider resolveDownloadSession(SdkLibraryAccess session) {
    // Throws on a null session before getAppInfoProvider is called.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
    AppInfoProvider appInfoProvider = session.getAppInfoProvider();
    lb.w0_2.F(appInfoProvider);
    return appInfoProvider;
  }

  @Override
  public Object get() {
    return resolveDownloadSession(provider.get());
  }
}
