/*
 * Checks the URL that SumoImageUrlLoader hands to the network loader for a SumoImageUrl and a
 * target size. The network ModelLoader records each GlideUrl it is asked for and returns null. The
 * load helper therefore builds load data once and reads back the last recorded URL.
 */
package app.glide2

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SumoImageUrlLoaderTest {

    private val requested = mutableListOf<String>()
    private val network = object : ModelLoader<GlideUrl, InputStream> {
        override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options):
            ModelLoader.LoadData<InputStream>? = null.also { requested += model.toStringUrl() }
        override fun handles(model: GlideUrl) = true
    }

    /**
     * A new loader is built on every call, but requested keeps growing, hence last().
     */
    private fun load(image: SumoImageUrl, width: Int, height: Int): String {
        SumoImageUrlLoader(network).buildLoadData(image, width, height, Options())
        return requested.last()
    }

    @Test
    fun asksTheImageServiceForTheViewSizeBrandingAndBlur() {
        // Query order is location, branding, width, height, blur.
        assertEquals("http://img.test/a/1.jpg?location=feed&branding=sport&width=300&height=200&blur=20",
            load(SumoImageUrl("http://img.test/a/1.jpg", "feed", blurPercent = 20, branding = "sport"), 300, 200))
    }

    @Test
    fun leavesOutAnUnknownSizeNoBlurAndNoBranding() {
        // A height of 0, or a width of -1, drops both size parameters, and blurPercent 0 adds no
        // blur, so only location remains.
        assertEquals("http://img.test/a/1.jpg?location=hero",
            load(SumoImageUrl("http://img.test/a/1.jpg", "hero"), 300, 0))
        assertEquals("http://img.test/a/1.jpg?location=hero",
            load(SumoImageUrl("http://img.test/a/1.jpg", "hero", blurPercent = 0), -1, 200))
    }
}
