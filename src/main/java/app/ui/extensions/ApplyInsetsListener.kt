package app.ui.extensions

import android.view.View
import android.view.WindowInsets

/**
 * Hands each dispatch of window insets to the handler together with the padding the view had
 * before any insets were applied, so the handler can add the insets to it.
 */
class ApplyInsetsListener(
    private val handler: (view: View, insets: WindowInsets, initialPadding: InitialPadding) -> WindowInsets,
    private val initialPadding: InitialPadding,
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets =
        handler(view, insets, initialPadding)
}
