/*
 * Creates a new PlayerAdsProvider on each get() from the current ExoPlayer and a dagger.Lazy over
 * the ExoPlayerView provider. The view is therefore not requested until the ads provider needs it.
 */
package app.player;

import no.tv2.android.lib.player.exo.view.ExoPlayerView;

public final class PlayerControllerFactory implements kf.d_2 {
    public final vg.a_2<com.google.android.exoplayer2.ExoPlayer> appInitProvider;
    public final vg.a_2<ExoPlayerView> viewProvider;

    public PlayerControllerFactory(vg.a_2<com.google.android.exoplayer2.ExoPlayer> provider, vg.a_2<ExoPlayerView> provider2) {
        this.appInitProvider = provider;
        this.viewProvider = provider2;
    }

    @Override
    public Object get() {
        com.google.android.exoplayer2.ExoPlayer factory = this.appInitProvider.get();
        dagger.Lazy provider = kf.c_2.a(this.viewProvider);
        return new PlayerAdsProvider(factory, provider);
    }
}
