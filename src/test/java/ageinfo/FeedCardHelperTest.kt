/*
 * Checks FeedCardHelper.toFeed, which maps a FeedApi decoded from JSON, together with ConfigData
 * and an index, into a Feed of cards. The helper gets a real AgeTextFormatter, the
 * ConfigController from the app's graph and a Clock fixed at 7 ms, so the feed's timestamp is
 * predictable. One test follows a complete feed through its type, style, paging, position and a
 * card with a player. The other shows which entries are dropped and which defaults a sparse feed
 * receives.
 */
package ageinfo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.ConfigController
import app.config.ConfigData
import app.config.Update
import app.config.Urls
import app.content5.ContentType
import app.content5.Feed.FeedType
import app.content5.FeedItemPlayer
import app.content5.FeedLayout
import app.content5.Orientation
import app.factory3.Clock
import app.glide.generated.StringFormatter
import core.CoreApplication
import no.tv2.sumo.data.ai.dto.FeedApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.SumoApis

/** A feed as the content API sends it, turned into the cards a page shows. */
@RunWith(RobolectricTestRunner::class)
class FeedCardHelperTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val texts = object : StringFormatter {
        override fun formatString(id: Int, vararg args: Any?) = context.getString(id, *args)
        override fun formatPlural(id: Int, count: Int, vararg args: Any?) = error("unused")
    }
    /**
     * Nearly every ConfigData value is empty; only the logo and icon base URLs are filled, and no
     * assertion depends on them.
     */
    private val config = ConfigData(Urls("", "", "", ""), emptyList(), emptyList(), emptyList(), "https://logos/", "https://icons/", "",
        Update(false, false, "", ""), "", emptyList(), false, false, false, "", "", "", "", 0, 0, "", 0, false)
    private val helper = FeedCardHelper(
        AgeTextFormatter(context, texts),
        (context as CoreApplication).coreComponent.getAnalyticsTracker().getController(ConfigController::class),
        object : Clock() { override fun currentTimeMillis() = 7L },
    )

    /**
     * Each call decodes with the shared SumoApis.json and passes 3 as the index, which comes back
     * as the feed's originalIndex.
     */
    private fun feed(json: String) = helper.toFeed(config, SumoApis.json.decodeFromString(FeedApi.serializer(), json), 3)

    @Test
    fun aFeedBecomesCardsWithItsTypeStylePagesAndPlayer() {
        val feed = feed("""{"id": "cw", "title": "Continue watching", "type": "continue_watching", "size": 20, "total": 45,
            "styles": {"layout": {"name": "LIST_LARGE", "format": "PORTRAIT", "text": "OFF"}, "theme": {"name": "DEFAULT"}},
            "content": [{"content_id": "fjord", "asset_id": "11", "title": "Fjordlight", "age": "12", "nav": "movie",
                         "player": {"asset_id": "11", "timestamp_start_s": 90}}]}""")
        assertEquals(FeedType.CONTINUE_WATCHING, feed.type)
        assertEquals(listOf(FeedLayout.LIST_LARGE, Orientation.PORTRAIT, false, true),
            feed.feedStyle.run { listOf(type, feedFormat, showText, showProgress) })
        // The JSON sends one card but reports a total of 45, so more pages are expected.
        assertTrue(feed.hasMore())
        // 3 is the index passed by feed(), and 7 comes from the fixed clock.
        assertEquals(3 to 7L, feed.originalIndex to feed.timestamp)
        val card = feed.cards.single()
        // nav "movie" maps to ContentType.MOVIE, and age "12" goes through the formatter to become
        // "Age limit 12 years".
        assertEquals(listOf("fjord", "11", "Fjordlight", ContentType.MOVIE, "Age limit 12 years"),
            listOf(card.contentId, card.assetId, card.title, card.navType, card.ageDescription))
        // The asset id string "11" becomes 11L, and timestamp_start_s 90 becomes 90_000 ms.
        assertEquals(FeedItemPlayer(11L, 90_000L), card.feedItemPlayer)
    }

    @Test
    fun cardsThatCannotBeOpenedOrRepeatAreLeftOutAndABareFeedGetsTheDefaults() {
        val feed = feed("""{"title": "Teams", "type": "favourites_teams", "content": [
            {"content_id": "a", "title": "A", "player": {"asset_id": "live"}},
            {"title": "no id"},
            {"feed_id": "f9", "nav": "feed", "title": "More"},
            {"content_id": "x", "type": "podcast"}]}""")
        // The API type "favourites_teams" maps to FeedType.MY_LIST.
        assertEquals(FeedType.MY_LIST, feed.type)
        // The entry with no id and the podcast entry are dropped. "More" is kept because it
        // carries a feed_id with nav "feed" in place of a content_id.
        assertEquals(listOf("A", "More"), feed.cards.map { it.title })
        // A player whose asset_id is "live" gives the card no FeedItemPlayer.
        assertNull(feed.cards[0].feedItemPlayer)
        // With no feed id, selfUri takes the title.
        assertEquals("Teams", feed.selfUri)
        // A feed without styles defaults to LIST, LANDSCAPE, text shown and no progress bar.
        assertEquals(listOf(FeedLayout.LIST, Orientation.LANDSCAPE, true, false),
            feed.feedStyle.run { listOf(type, feedFormat, showText, showProgress) })
        // A feed with no content gets timestamp 0, even though the clock would give 7.
        assertEquals(0L, feed("""{"title": "Empty"}""").timestamp)
    }
}
