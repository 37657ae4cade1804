/*
 * Builds PlayerSettings on every get() from the Android Context, user preferences, a
 * SettingsSource, the app Setup, the ConfigController and a DeviceState; MainViewModelFactory's
 * playerProvider takes a PlayerSettings provider.
 */
package player.core;

import android.content.Context;
import app.config.ConfigController;
import app.config5.ConfigControllerProvider;
import app.content5.CoreServiceFactory;
import app.content5.DeviceState;
import app.model.Setup;
import app.preferences.UserPreferences;
import di.Factory;
import javax.inject.Provider;
import player.settings3.SettingsSource;

public final class PlayerContextFactory implements Factory<PlayerSettings> {

  public final Provider<Context> contextProvider;

  public final Provider<UserPreferences> storageProvider;

  public final Provider<SettingsSource> localeProvider;

  public final Provider<Setup> settingsProvider;

  public final Provider<ConfigController> networkProvider;

  public final Provider<DeviceState> playerProvider;

  /**
   * ConfigControllerProvider and CoreServiceFactory arrive as concrete types and are stored as
   * Provider<ConfigController> and Provider<DeviceState>. MainActivitySubcomponent builds a
   * CoreServiceFactory as playerStateHolder, so that shared instance fits this parameter.
   */
  public PlayerContextFactory(Provider<Context> contextProvider,
      Provider<UserPreferences> storageProvider,
      Provider<SettingsSource> localeProvider, Provider<Setup> settingsProvider,
      ConfigControllerProvider networkProvider, CoreServiceFactory playerProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.localeProvider = localeProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.playerProvider = playerProvider;
  }

  @Override
  public PlayerSettings get() {
    Context context = contextProvider.get();
    UserPreferences userPreferences = storageProvider.get();
    SettingsSource settingsSource = localeProvider.get();
    Setup setup = settingsProvider.get();
    ConfigController configController = networkProvider.get();
    DeviceState deviceState = playerProvider.get();
    return new PlayerSettings(context, userPreferences, settingsSource, setup, configController, deviceState);
  }
}
