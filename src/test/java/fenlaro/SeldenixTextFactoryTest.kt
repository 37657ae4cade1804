/*
 * Checks the purchase-screen texts SeldenixTextFactory builds. A StringFormatter is swapped in
 * that returns the resource entry name followed by its arguments, so each expected string shows
 * which resource was chosen and what it was given. Only toString and the spans of the results are
 * compared.
 */
package fenlaro

import android.content.Context
import android.text.style.RelativeSizeSpan
import androidx.test.core.app.ApplicationProvider
import app.glide.generated.StringFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeldenixTextFactoryTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Shows which string resource was asked for and with which arguments. */
    private val strings = object : StringFormatter {
        override fun formatString(id: Int, vararg args: Any?) =
            context.resources.getResourceEntryName(id) + "(" + args.joinToString() + ")"
        // Any call that reaches plurals fails the test at once, which shows none of the tested
        // texts use them.
        override fun formatPlural(id: Int, count: Int, vararg args: Any?) = error("not used")
    }
    private val factory = SeldenixTextFactory(strings)

    @Test
    fun clipTextsCountWhatIsLeftOfTheMatchAllowance() {
        // The first argument is what has been used and the second the allowance: 0 of 5 gives "all
        // 5", 5 of 5 gives "none", 2 of 5 gives 3 left.
        assertEquals("seldenix_clips_all_clips_available(5)", factory.clipsText(0, 5))
        assertEquals("seldenix_clips_no_clips()", factory.clipsText(5, 5))
        assertEquals("seldenix_clips_some_clips_left(3)", factory.clipsText(2, 5))
        assertEquals("seldenix_oneclick_no_card_button()", factory.purchaseButton())
    }

    @Test
    fun bottomTextAddsPriceLinesOnlyForSubscriptions() {
        // For SVOD the true flag picks the _tv link string, and the two discount texts follow it
        // as raw text; the link's own text comes before the first of them with nothing in between.
        assertEquals("seldenix_oneclick_svod_bottom(Sport, 99 kr)\nseldenix_oneclick_svod_bottom_link_tv()Save 20%\nYou save 100 kr",
            factory.bottomText(ProductType2.SVOD, "Sport", "99 kr", "48 h", "Save 20%", "You save 100 kr", true).toString())
        // With the flag false and no discount texts, only the plain link line follows.
        assertEquals("seldenix_oneclick_svod_bottom(Sport, 99 kr)\nseldenix_oneclick_svod_bottom_link()",
            factory.bottomText(ProductType2.SVOD, "Sport", "99 kr", "48 h", null, null, false).toString())
        // TVOD_DTR uses only the period argument and drops the price, link and discount lines even
        // when they are supplied.
        assertEquals("seldenix_oneclick_tvod_dtr_bottom(48 h)",
            factory.bottomText(ProductType2.TVOD_DTR, "Sport", "99 kr", "48 h", "Save 20%", "You save 100 kr", false).toString())
    }

    @Test
    fun confirmTitleDependsOnProductTypeAndPaymentMethod() {
        // Without a payment method, TVOD_EST takes the no_card title fed with the third argument;
        // SVOD with a card takes the second.
        val rent = factory.confirmTitle(ProductType2.TVOD_EST, "Sport", "Cup final", hasPaymentMethod = false)
        assertEquals("seldenix_oneclick_tvod_est_confirm_no_card_title(Cup final)", rent.toString())
        assertEquals("seldenix_oneclick_svod_confirm_title(Sport)",
            factory.confirmTitle(ProductType2.SVOD, "Sport", "Cup final", hasPaymentMethod = true).toString())
        // The title carries exactly one RelativeSizeSpan of 1.55 covering the whole text.
        val span = rent.getSpans(0, rent.length, RelativeSizeSpan::class.java).single()
        assertEquals(1.55f, span.sizeChange, 0f)
        assertEquals(0 to rent.length, rent.getSpanStart(span) to rent.getSpanEnd(span))
    }
}
