/*
 * Decodes guide entries with JsonConfig and the OffsetDateTime serializer. It checks their display
 * title, their live flag and the title Validator, then parcels an EpgItem and reads it back.
 */
package no.tv2.android.lib.data.sumo

import android.os.Parcel
import app.config5.JsonConfig
import java.time.OffsetDateTime
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EpgItemTest {

    private val json = Json {
        JsonConfig(this)
        serializersModule = SerializersModule { contextual(OffsetDateTime::class, OffsetDateTimeSerializer) }
    }

    @Test
    fun guideItemsShowTheirTitleOrTheDefaultAndKnowWhenTheyAreLive() {
        val now = OffsetDateTime.now()
        // Times are built from now, so only the first entry spans the present; the second is in
        // the future and the third is past.
        val items = json.decodeFromString(ListSerializer(EpgItem.serializer()), """[
            {"channel_id": 1, "asset_id": 5, "title": "News", "age": "A",
             "air_time": "${now.minusMinutes(10)}", "end_time": "${now.plusMinutes(20)}"},
            {"channel_id": 1, "asset_id": null, "title": "epg_no_content", "age": null,
             "air_time": "${now.plusMinutes(20)}", "end_time": "${now.plusMinutes(80)}"},
            {"channel_id": 1, "asset_id": null, "title": "  ", "age": null,
             "air_time": "${now.minusHours(2)}", "end_time": "${now.minusHours(1)}"}
        ]""")
        // Both the epg_no_content marker and a blank title fall back to the given default.
        assertEquals(listOf("News", "No programme", "No programme"), items.map { it.getComposedTitle("No programme") })
        assertEquals(listOf(true, false, false), items.map { it.isLive() })
        assertFalse(EpgItem.Validator.isContent("epg_no_content"))
        // isContent accepts null while validateTitle rejects it, so the two checks treat a missing
        // title differently.
        assertTrue(EpgItem.Validator.isContent(null))
        assertFalse(EpgItem.Validator.validateTitle(null))
    }

    @Test
    fun parcelKeepsANullAssetIdAndTheOffsetButNotTheImages() {
        val item = EpgItem(2, null, "Late show", null, null,
            OffsetDateTime.parse("2026-03-01T23:30:00+01:00"), OffsetDateTime.parse("2026-03-02T00:30:00+01:00"),
            images = ContentImage(clean = "http://img/c.jpg"))
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The parcel drops images, so the expected value is a copy without them; equality also
        // shows the null asset id and the +01:00 offsets survived.
        assertEquals(item.copy(images = null), EpgItem.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
