/*
 * Builds the player's metadata line for episode 3 of an asset whose only metadata is an age_limit
 * entry, and checks that only "18" appends "18+" after "E3". The line helper wraps one
 * SumoAssetInfo in PlaybackData with default asset and info, and invokes the builder as a function
 * on it.
 */
package app.player.features

import download.SumoAssetInfo
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.Metadata
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.playback.model.DefaultPlaybackAsset
import playback2.DefaultPlaybackInfo
import playback2.PlaybackData

/** The player's metadata line flags an episode "18+" only for an adult age limit. */
@RunWith(RobolectricTestRunner::class)
class PlaybackMetadataTextBuilderTest {

    @Test
    fun onlyAnAdultAgeLimitIsFlagged18Plus() {
        assertEquals("E3", line("12"))
        assertEquals("E3", line("A"))
        assertEquals("E3 18+", line("18"))
    }

    private fun line(age: String): String {
        // Episode number 3 gives the "E3" prefix; "12" and the non-numeric "A" add nothing.
        val info = SumoAssetInfo(listOf(Metadata("age_limit", age, "Age")), null, "episode", null, 3, Asset())
        val data = PlaybackData(DefaultPlaybackAsset(), DefaultPlaybackInfo(items = null), listOf(info))
        return PlaybackMetadataTextBuilder(RuntimeEnvironment.getApplication())(data).toString()
    }
}
