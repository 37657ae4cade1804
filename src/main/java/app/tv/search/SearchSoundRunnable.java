/*
 * Plays one search bar sound when run, taking its id from the bar's soundIds at the index given at
 * construction.
 */
package app.tv.search;

import android.media.SoundPool;

import no.tv2.android.ai.ui.tv.search.TvSearchBar;

public final class SearchSoundRunnable implements Runnable {


    public final TvSearchBar searchBar;
    public final int soundIndex;

    public SearchSoundRunnable(TvSearchBar tvSearchBar, int i) {
        this.searchBar = tvSearchBar;
        this.soundIndex = i;
    }

    @Override
    public final void run() {
        TvSearchBar searchBar = this.searchBar;
        int i = this.soundIndex;
        int defaultIndex = TvSearchBar.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchBar, "this$0");
        int soundId = searchBar.soundIds.get(i);
        SoundPool soundPool = searchBar.soundPool;
        if (soundPool != null) {
            // Full volume on both channels, priority 1, no loop and normal playback rate.
            soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        } else {
            // A soundPool that is still null was never assigned, so this throws instead of
            // playing.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("soundPool");
            throw null;
        }
    }
}
