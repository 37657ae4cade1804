package app.glide.generated

import android.content.Context
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/** Applies a text style (font + appearance) to a [TextView], falling back to plain appearance. */
class TextStyleApplier(
    private val appContext: Context,
    resourcesProvider: ResourcesProvider,
) {
    private val res = resourcesProvider.resources

    /** The string array of the given resource id, e.g. the age choices of parental control. */
    fun getStringArray(id: Int): Array<String> = res.getStringArray(id)

    fun applyTextAppearance(view: TextView?, textAppearance: Int) {
        view?.setTextAppearance(textAppearance)
        // Reads fontFamily from the style and recycles the array afterwards.
        val typeface = appContext.obtainStyledAttributes(
            textAppearance,
            intArrayOf(android.R.attr.fontFamily)
        ).let { arr ->
            arr.getResourceId(0, 0).let { r ->
                if (r != 0) ResourcesCompat.getFont(appContext, r) else null
            }.also { arr.recycle() }
        }
        // When no font is found, the view keeps the typeface set by setTextAppearance.
        if (typeface != null) view?.typeface = typeface
    }
}
