/*
 * Checks AgeTextFormatter in two parts. Its static helpers turn a rating string into a short label
 * or a spoken description. Its instance method builds a bulleted metadata line from MetaItemApi
 * items. Strings come from the Robolectric app's resources through a StringFormatter backed by
 * Context.getString, and plurals are never requested.
 */
package ageinfo

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.glide.generated.StringFormatter
import no.tv2.sumo.data.ai.dto.ContentApi
import no.tv2.sumo.data.ai.dto.DetailsApi
import no.tv2.sumo.data.ai.dto.MetaItemApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The age rating and metadata line that cards, detail pages and the player show. */
@RunWith(RobolectricTestRunner::class)
class AgeTextFormatterTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val texts = object : StringFormatter {
        override fun formatString(id: Int, vararg args: Any?) = context.getString(id, *args)
        override fun formatPlural(id: Int, count: Int, vararg args: Any?) = error("unused")
    }
    /**
     * The separator expected between values is a zero-width space, then a bullet with two no-break
     * spaces on each side.
     */
    private val bullet = "\u200B\u00A0\u00A0•\u00A0\u00A0"

    @Test
    fun aRatingShowsAsItsAgeAllAsAAndUnratedAsNothing() {
        // "Alle" and "A" both become "A", a number stays as it is, and "Not rated" becomes an
        // empty label.
        assertEquals(listOf("15", "A", "", "A"), listOf("15", "Alle", "Not rated", "A").map { AgeTextFormatter.getAgeText(it) })
        assertEquals("Age limit 15 years", AgeTextFormatter.getAgeContentDescription(texts, "15"))
        assertEquals("", AgeTextFormatter.getAgeContentDescription(texts, "Not rated"))
    }

    @Test
    fun theAgeIsTakenOutOfATitlesMetadataAndTheRestJoinedWithBullets() {
        // Of these four items, the blank "year" is expected to disappear from every joined line.
        val items = listOf(MetaItemApi("Drama", "genre"), MetaItemApi("15", "age"), MetaItemApi("", "year"), MetaItemApi("2021", "year"))
        val title = ContentApi(content = ContentApi.ContentRefApi("c1"), details = DetailsApi("c1"), metadata = ContentApi.MetadataApi(items))
        assertEquals("15", AgeTextFormatter.getAgeValue(title))
        // joinMetaValues leaves out the age item and the blank year, giving "Drama", bullet,
        // "2021".
        assertEquals("Drama${bullet}2021", AgeTextFormatter.joinMetaValues(title))

        // Unlike joinMetaValues, the instance getAgeText keeps the age in its original position
        // between the other values.
        val line = AgeTextFormatter(context, texts).getAgeText(items)!!
        assertEquals("Drama${bullet}15${bullet}2021", line.value.toString())
        // An age item whose value is null makes the whole line null.
        assertNull(AgeTextFormatter(context, texts).getAgeText(listOf(MetaItemApi(null, "age"))))
    }
}
