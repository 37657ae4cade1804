/*
 * Two Robolectric checks on resources and on one view. The first collects every layout file name
 * under the layout folders of src/main/res. It inflates each one by the id that reflection finds
 * on R.layout, under both the phone and the TV theme. The second builds a LabelView with explicit
 * expanded and collapsed radii and runs its collapse animation. It then draws the view into a
 * bitmap and reads one corner pixel.
 */
package res

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.ui.typeface.LabelUi
import imaging.ImageLoaderFactory
import java.io.File
import java.time.Duration
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Every layout of src/main/res inflates with the theme of the phone or of the TV screens. */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflates() {
        val themes = listOf(R.style.AppTheme, R.style.AppTheme_Tv)
        // Names are reduced to the file name without its extension and gathered in a sorted set. A
        // layout found in several qualifier folders, such as layout and layout-land, is therefore
        // tried once, and failures are reported in name order.
        val names = File("src/main/res").listFiles { dir -> dir.name.startsWith("layout") }!!
            .flatMap { dir -> dir.list()!!.map { it.substringBefore('.') } }.toSortedSet()
        val failures = names.mapNotNull { name ->
            val errors = themes.map { theme ->
                val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), theme)
                runCatching {
                    // A name with no matching R.layout field makes getField throw inside
                    // runCatching, so it counts as an error too. Attaching to a FrameLayout gives
                    // the layout's root a parent to resolve its layout params against.
                    LayoutInflater.from(context).inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(context), true)
                }.exceptionOrNull()
            }
            // A layout fails only if both themes fail; for example, an error under AppTheme and
            // success under AppTheme_Tv gives null. The message shows the innermost cause of the
            // first theme's error.
            if (errors.any { it == null }) null else "$name: ${generateSequence(errors.first()) { it.cause }.last()}"
        }
        // The message joins every failure, so one run lists all broken layouts at once.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    /** A label given its own collapsed radius (0dp here) has square corners once a card collapses it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun labelCollapsesToItsCollapsedRadius() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme_Tv)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.labelExpandedRadius, "12dp").addAttribute(R.attr.labelCollapsedRadius, "0dp").build()
        val label = LabelView(context, attrs)
        label.setLabels(listOf(LabelUi(Color.RED, "Ny", Color.WHITE)), ImageLoaderFactory.create(context))
        label.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        label.layout(0, 0, 200, 60)
        label.animateRadius(true)
        // Advancing the main looper by a second lets the radius animation reach its end before
        // drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)
        label.draw(Canvas(bitmap))
        // Pixel (0, 0) is the very corner: with a 0dp radius the red label background covers it,
        // while a rounded corner would leave it transparent.
        assertEquals(Color.RED, bitmap.getPixel(0, 0))
    }
}
