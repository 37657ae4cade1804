package app.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Tells whether the on-screen keyboard is shown each time the window insets change, and passes
 * the insets on unchanged. kind tells which screen installed it; it does not change what is done.
 */
class KeyboardInsetsListener(
    private val onKeyboardVisibilityChanged: (Boolean) -> Unit,
    private val kind: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        onKeyboardVisibilityChanged(insets.isVisible(WindowInsetsCompat.Type.ime()))
        return insets
    }
}
