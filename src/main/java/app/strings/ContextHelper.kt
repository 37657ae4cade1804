package app.strings

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import app.glide.TvLibraryUtils
import app.repository.SourceWrapper

/**
 * Gives contexts whose resources answer string lookups from the dynamic strings first. RestringWrap
 * sets [source] and [utils] once, before any context is wrapped.
 */
object ContextHelper {

    lateinit var source: SourceWrapper

    /** Tells the locale the dynamic strings are read for. */
    lateinit var utils: TvLibraryUtils

    @JvmStatic
    fun wrapContext(context: Context): Context = DynamicStringsContext(context)

    private class DynamicStringsContext(base: Context) : ContextWrapper(base) {
        private val dynamicResources by lazy { DynamicStringsResources(base.resources) }

        override fun getResources(): Resources = dynamicResources
    }

    /**
     * getString and its formatting overloads go through getText, so overriding getText covers
     * them. Plurals and arrays keep their resource texts.
     */
    @Suppress("DEPRECATION")
    private class DynamicStringsResources(private val base: Resources) :
        Resources(base.assets, base.displayMetrics, base.configuration) {

        override fun getText(id: Int): CharSequence = dynamicText(id) ?: base.getText(id)

        override fun getText(id: Int, def: CharSequence?): CharSequence? = dynamicText(id) ?: base.getText(id, def)

        private fun dynamicText(id: Int): CharSequence? {
            val key = try {
                base.getResourceEntryName(id)
            } catch (e: Resources.NotFoundException) {
                return null
            }
            return source.getText(utils.b(), key)
        }
    }
}
