/*
 * Wraps a SettingsSource provider and builds a new DevSettingsState from a freshly resolved source
 * on each get().
 */
package app.holders;

import javax.inject.Provider;
import di.Factory;
import player.settings3.SettingsSource;

public final class HolderFactory implements Factory<DevSettingsState> {
    public final Provider<SettingsSource> holderProvider;

    public HolderFactory(Provider<SettingsSource> holderProvider) {
        this.holderProvider = holderProvider;
    }

    @Override
    public DevSettingsState get() {
        return new DevSettingsState(holderProvider.get());
    }

}
