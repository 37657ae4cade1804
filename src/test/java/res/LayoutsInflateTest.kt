package res

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import java.io.File
import no.amedia.direktesport.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every layout of src/main/res inflates with the theme of the phone or of the TV screens. */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflates() {
        val themes = listOf(R.style.AppTheme, R.style.AppTheme_Tv)
        val names = File("src/main/res").listFiles { dir -> dir.name.startsWith("layout") }!!
            .flatMap { dir -> dir.list()!!.map { it.substringBefore('.') } }.toSortedSet()
        val failures = names.mapNotNull { name ->
            val errors = themes.map { theme ->
                val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), theme)
                runCatching {
                    LayoutInflater.from(context).inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(context), true)
                }.exceptionOrNull()
            }
            if (errors.any { it == null }) null else "$name: ${generateSequence(errors.first()) { it.cause }.last()}"
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
