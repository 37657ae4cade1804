/*
 * get reads the session through a javax.inject.Provider each call and resolves it through the
 * static method. AppComponent passes one built over its session holder into MapperFactory.
 */
package app.config5;

import events.EventApi;
import app.data.SdkLibraryAccess;

/**
 * Delegates the EventApi lookup to the shared user session.
 */
public final class WatchHistoryProvider implements kf.d_2 {
  public final javax.inject.Provider<SdkLibraryAccess> provider;

  public WatchHistoryProvider(javax.inject.Provider<SdkLibraryAccess> provider) {
    this.provider = provider;
  }

  public static EventApi resolveWatchHistory(SdkLibraryAccess session) {
    // Throws on a null session before the library lookup.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
    EventApi eventApi = session.getLibrary(EventApi.class);
    lb.w0_2.F(eventApi);
    return eventApi;
  }

  @Override
  public Object get() {
    return resolveWatchHistory(provider.get());
  }
}
