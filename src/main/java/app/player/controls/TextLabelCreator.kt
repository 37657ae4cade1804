/*
 * Builds a player text label and can keep it updated from playback data. Callers set the mutable
 * properties before build(): themeResId wraps the context and viewInitializer configures the new
 * view. A non-null textUpdater launches a TextLabelCoroutine in the session's state scope, which
 * updates this view.
 */
package app.player.controls

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.appcompat.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.player.view.PlayerViewCreator.NamedItem
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import kotlinx.coroutines.launch
import player.ui3.PlayerUiSession
import playback2.PlaybackData

internal class TextLabelCreator(
    reference: String = ""
) : ViewComponent() {

    private val referenceKey = PlaybackReferenceKey(reference)

    /**
     * Optional style resource; when null, the view uses the supplied context's theme unchanged.
     */
    var themeResId: Int? = null

    /**
     * When null, no coroutine is launched and the label keeps whatever text viewInitializer gave
     * it.
     */
    var textUpdater: ((PlaybackData) -> SpannableStringBuilder)? = null

    var viewInitializer: (AppCompatTextView) -> Unit = NoOpTextViewAction

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        // Setting a style id here wraps the context in a ContextThemeWrapper, so the text view
        // takes that style's attributes.
        val ctx = themeResId?.let { ContextThemeWrapper(context, it) } ?: context
        return AppCompatTextView(ctx).apply {
            viewInitializer(this)
            // The builder is captured at build time, so assigning textUpdater later does not
            // affect views already built.
            textUpdater?.let { textBuilder ->
                uiSession.state.launch {
                    TextLabelCoroutine(uiSession, this@apply, textBuilder).run()
                }
            }
        }
    }

    override val defaultSettings: NamedItem
        get() = referenceKey
}
