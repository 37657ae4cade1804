/*
 * Decodes BaseContent from JSON using the app's JsonConfig and a contextual OffsetDateTime
 * serializer. It then checks the derived title, description, images, metadata flags and type
 * tests. The second case feeds unreadable, empty or differently cased fields to show the
 * fallbacks.
 */
package no.tv2.android.lib.data.sumo

import app.config5.JsonConfig
import java.time.OffsetDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseContentTest {

    /**
     * The contextual serializer has to be registered here for expire_date to decode into an
     * OffsetDateTime.
     */
    private val json = Json {
        JsonConfig(this)
        serializersModule = SerializersModule { contextual(OffsetDateTime::class, OffsetDateTimeSerializer) }
    }

    private fun decode(text: String) = json.decodeFromString(BaseContent.serializer(), text)

    @Test
    fun decodesAnAssetAndComposesItsTitleImageAndFlags() {
        val episode = decode("""{
            "id": 12, "title": "Fjord", "asset_type": "episode", "episode_title": "Pilot", "episode_number": 3,
            "progress": 0.25, "description": "Line one\nline two", "image_url": "http://img/plain.jpg",
            "images": {"clean": "http://img/clean.jpg"}, "expire_date": "2026-04-01T00:00:00+02:00",
            "metadata": [{"name": "downloadable", "value": "TRUE", "title": "Download"},
                         {"name": "downloadable", "value": "false", "title": "Second"}]
        }""")
        // With CATEGORY_SHOW_DEFAULT an episode's title gets its number as a "3. " prefix;
        // "show_Default" differs in case and gives only the episode title.
        assertEquals("3. Pilot", episode.getComposedTitle(BaseContent.CATEGORY_SHOW_DEFAULT))
        assertEquals("Pilot", episode.getComposedTitle("show_Default"))
        assertEquals(0.25f, episode.progress!!, 0f)
        // The newline is removed rather than turned into a space, so the two lines run together.
        assertEquals("Line oneline two", episode.composedDescription)
        // The branded image comes from image_url and the clean one from images.clean.
        assertEquals("http://img/plain.jpg", episode.brandedImage)
        assertEquals("http://img/clean.jpg", episode.cleanImage)
        // "TRUE" counts as true, and the first downloadable entry decides both the flag and its
        // title; the second entry, "false"/"Second", is ignored.
        assertTrue(episode.downloadable)
        assertEquals("Download", episode.getMetadataTitle(BaseContent.METADATA_DOWNLOADABLE))
        assertEquals(OffsetDateTime.parse("2026-04-01T00:00:00+02:00"), episode.expireDate)
        assertTrue(episode.validId)
        assertFalse(episode.isTvod)
    }

    @Test
    fun unreadableProgressAndUnmatchedTypesFallBack() {
        val live = decode("""{"title": "Match", "asset_type": "live", "episode_title": null, "progress": "n/a",
            "prices": {}}""")
        // A progress that cannot be read decodes as 0 rather than failing the whole object.
        assertEquals(0f, live.progress!!, 0f)
        assertEquals("Match", live.getComposedTitle())
        assertFalse(live.downloadable)
        // Without an id the item is not valid, and an empty prices object is enough to make it
        // TVOD.
        assertFalse(live.validId)
        assertTrue(live.isTvod)
        // Type matching for titles is case-sensitive, unlike isMovie and isChannel.
        val movie = decode("""{"title": "Film", "asset_type": "Movie", "episode_title": "Part 1", "episode_number": 1}""")
        assertEquals("Film", movie.getComposedTitle(BaseContent.CATEGORY_SHOW_DEFAULT))
        assertTrue(movie.isMovie)
        assertTrue(decode("""{"asset_type": "CHANNEL"}""").isChannel)
    }
}
