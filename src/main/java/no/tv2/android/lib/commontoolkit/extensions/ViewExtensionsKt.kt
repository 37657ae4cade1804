package no.tv2.android.lib.commontoolkit.extensions

import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.d_2
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Set text formatted for a view. the text should have **1** %s
 * @param format of the text to be set. Should have **one** %s placeholder
 */
fun TextView.setFormattedText(format: String, parsedMessage: String) {
    // Uses the device locale, so numbers in format follow local conventions.
    val formattedText = String.format(Locale.getDefault(), format, parsedMessage)
    this.text = d_2.p(formattedText, parsedMessage)
}

/**
 * Show input error on a TextInputLayout
 * @param errorText to be set as the error text of TextInputLayout
 */
fun TextInputLayout.showInputError(errorText: String) {
    this.error = errorText
    // Announced so screen reader users hear the error as it appears.
    this.announceForAccessibility(this.error)
}

/**
 * Follows the focusedChild chain downward; null when no child of this group holds focus.
 */
fun ViewGroup.findFocusedLeafView(): View? {
    val view = this.focusedChild

    if (view is ViewGroup) {
        return view.findFocusedLeafView()
    }

    return view
}

/**
 * Extension function to add a debounced on click listener that's lifecycle aware
 */
fun View.setOnDebouncedClickListener(debounceIntervalMillis: Long = 250L, onClickEvent: () -> Unit) {
    val context = context
    // Only one ContextWrapper level is unwrapped when looking for a LifecycleOwner.
    val owner = context as? LifecycleOwner
        ?: (context as? ContextWrapper)?.baseContext as? LifecycleOwner
    val lifecycleScope = owner?.lifecycleScope ?: throw IllegalArgumentException("No LifecycleOwner could be found in View's context")
    var currentJob: Job? = null

    fun cancelPreviousJobAndSetNewJob() {
        // Each click cancels the pending one, so a burst of taps fires once,
        // debounceIntervalMillis after the last.
        currentJob?.cancel() // Cancel the previous job
        // Launched in lifecycleScope, so a pending click is dropped when the owner is destroyed.
        currentJob = lifecycleScope.launch {
            delay(debounceIntervalMillis)
            onClickEvent.invoke() // Invoke the click event after the delay
        }
    }

    setOnClickListener {
        cancelPreviousJobAndSetNewJob()
    }
}
