/*
 * Assembles a PlaybackInfoParser from a PlaybackOption list, a PlayerProviders instance and an
 * ExoAssetSession. All three fields are fetched again on every get() call, so each call hands back
 * a newly constructed parser.
 */
package app.player.exo;

import java.util.List;
import player.config.PlaybackOption;

public final class ItemsFactory implements kf.d_2 {
    public final vg.a_2<List<? extends PlaybackOption>> itemsProvider;
    public final vg.a_2<PlayerProviders> repoProvider;
    public final vg.a_2<ExoAssetSession> cacheProvider;

    public ItemsFactory(vg.a_2<List<? extends PlaybackOption>> items, vg.a_2<PlayerProviders> repo, vg.a_2<ExoAssetSession> cache) {
        this.itemsProvider = items;
        this.repoProvider = repo;
        this.cacheProvider = cache;
    }

    @Override
    public Object get() {
        return new PlaybackInfoParser(itemsProvider.get(), repoProvider.get(), cacheProvider.get());
    }
}
