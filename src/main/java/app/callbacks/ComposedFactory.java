/*
 * Builds an AuthUiDependencies from five supplier fields. Each get call reads every field's get()
 * once, in declaration order. It passes the five results to the AuthUiDependencies constructor in
 * that same order, so every call makes a new AuthUiDependencies.
 */
package app.callbacks;

import app.content5.DeviceState;
import app.controllers.NavigationController;
import app.controllers.SilentLoginStore;
import app.di6.AppComponent;
import events.EventApi;
import app.config5.CatalogControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.config5.WatchHistoryProvider;
import session.SessionStateHolder;

public final class ComposedFactory implements kf.d_2 {
  public final vg.a_2<NavigationController> firstProvider;

  public final vg.a_2<SilentLoginStore> settingsProvider;

  public final vg.a_2<EventApi> sessionProvider;

  public final vg.a_2<SessionStateHolder> userProvider;

  public final vg.a_2<DeviceState> analyticsProvider;

  /**
   * Four slots take concrete types and the last takes a raw vg.a_2. Because the fields are
   * generic, a supplier whose get returns another type is caught only by the implicit cast on its
   * line in get, as a ClassCastException.
   */
  public ComposedFactory(CatalogControllerProvider firstProvider, PlaylistControllerProvider settingsProvider, WatchHistoryProvider sessionProvider, AppComponent.AdsServiceProvider userProvider, vg.a_2 analyticsProvider) {
    this.firstProvider = firstProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Object get() {
    NavigationController first = firstProvider.get();
    SilentLoginStore settings = settingsProvider.get();
    EventApi session = sessionProvider.get();
    SessionStateHolder user = userProvider.get();
    DeviceState analytics = analyticsProvider.get();
    return new AuthUiDependencies(first, settings, session, user, analytics);
  }
}
