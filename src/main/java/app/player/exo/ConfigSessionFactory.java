/*
 * Builds a new PlaybackGate on every get() call from the ConfigApi and the PlaybackOption list,
 * reading both from the injected fields at call time rather than at construction.
 */
package app.player.exo;

import app.device2.ConfigApi;
import java.util.List;
import player.config.PlaybackOption;

public final class ConfigSessionFactory implements kf.d_2 {

    public final vg.a_2<ConfigApi> configProvider;
    public final vg.a_2<List<? extends PlaybackOption>> listProvider;

    public ConfigSessionFactory(kf.e_2 configProvider, vg.a_2 listProvider) {
        this.configProvider = configProvider;
        this.listProvider = listProvider;
    }

    @Override
    public Object get() {
        return new PlaybackGate(configProvider.get(), listProvider.get());
    }
}
