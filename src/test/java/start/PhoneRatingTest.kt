package start

import android.view.View
import android.widget.ImageView
import no.amedia.direktesport.R
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.Backend

/** The phone detail header's Rate opens the rating dialog, whose thumb up the stand-in records; Rate again clears it. */
@RunWith(RobolectricTestRunner::class)
class PhoneRatingTest {

    @Test
    fun rateRecordsAThumbUpAndASecondRateClearsIt() {
        // Anna's thumb on Fjordlight as a test starts it: none (another test may have left one).
        Backend.client(Backend.login("anna", "fjord2024"))
            .newCall(Request.Builder().url(Backend.url + "v4/thumbs/fjordlight?userid=1001&profileid=1001-a").delete().build()).execute().close()
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        PhoneApp.waitFor("the loaded detail") { "Season 1" in PhoneApp.texts() }
        PhoneApp.top().findViewById<View>(R.id.btn_rating)!!.performClick()
        PhoneApp.waitFor("the rating dialog's thumb") { ShadowDialog.getLatestDialog()?.findViewById<ImageView>(R.id.btn_rate_up)?.run { isShown && drawable != null } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_rate_up)!!.performClick()
        PhoneApp.waitFor("the thumb at the stand-in") { thumb() == "up" }

        PhoneApp.waitFor("the rated header") { "Rate" !in PhoneApp.texts() }
        PhoneApp.top().findViewById<View>(R.id.btn_rating)!!.performClick()
        PhoneApp.waitFor("the thumb cleared") { thumb() == null }
    }

    /** Anna's thumb on Fjordlight as the stand-in keeps it. */
    private fun thumb(): String? = PhoneApp.stubState().getJSONObject("thumbs").optJSONObject("1001/1001-a")?.optString("fjordlight")?.ifEmpty { null }
}
