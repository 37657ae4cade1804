/*
 * Creates SubscriptionPlaybackOptions from a list of playback options and the viewing session
 * controller.
 */
package app.playback;

import player.config.PlaybackOption;

import session3.ViewingSessionController;

import java.util.List;

public final class ConfigListFactory implements kf.d_2 {
    public final vg.a_2<List<? extends PlaybackOption>> itemsProvider;
    public final vg.a_2<ViewingSessionController> sourceProvider;

    public ConfigListFactory(kf.e_2 sourceProvider, vg.a_2 itemsProvider) {
        this.sourceProvider = sourceProvider;
        this.itemsProvider = itemsProvider;
    }

    @Override
    public Object get() {
        // The controller provider is turned into a dagger.Lazy here instead of being called with
        // get().
        dagger.Lazy events = kf.c_2.a(sourceProvider);
        List items = itemsProvider.get();
        return new SubscriptionPlaybackOptions(events, items);
    }
}
