/*
 * On each get call, reads the session from the provider, checks it is not null, then walks from
 * the Tv2PlayApi library to its service and then to the ContentService.
 */
package app.config5;

import no.tv2.android.lib.data.sumo.base.ContentService;
import app.data.SdkLibraryAccess;
import app.tv2play.Tv2PlayApi;

/**
 * Extracts the content service from the session's play API.
 */
public final class ContentServiceProvider implements kf.d_2 {
  public final vg.a_2<SdkLibraryAccess> provider;

  public ContentServiceProvider(vg.a_2<SdkLibraryAccess> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    SdkLibraryAccess session = provider.get();
    // A null session throws here, before any library lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
    ContentService content = session.getLibrary(Tv2PlayApi.class).getService().getContent();
    lb.w0_2.F(content);
    return content;
  }
}
