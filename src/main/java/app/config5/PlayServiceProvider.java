/*
 * On each get call, reads the session, checks it is not null, then goes from the Tv2PlayApi
 * library to its service and then to the PlayService.
 */
package app.config5;

import no.tv2.android.lib.data.sumo.playback.PlayService;
import app.data.SdkLibraryAccess;
import app.tv2play.Tv2PlayApi;

/**
 * Extracts the PlayService from the session's play API.
 */
public final class PlayServiceProvider implements kf.d_2 {
  public final vg.a_2<SdkLibraryAccess> provider;

  public PlayServiceProvider(vg.a_2<SdkLibraryAccess> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    SdkLibraryAccess session = provider.get();
    // A null session throws here, before any library lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
    PlayService service = session.getLibrary(Tv2PlayApi.class).getService().getPlayService();
    lb.w0_2.F(service);
    return service;
  }
}
