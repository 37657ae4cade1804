/*
 * Each call to updateBadgeSize resizes a badge TextView. Numbers up to 999 get vertical padding
 * only, and after layout their width is set to their height, so the badge is as wide as it is
 * tall. Any other text also gets horizontal padding, with a minimum width equal to its height.
 */
package app.ui.views

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener

/**
 * Utility for adjusting the size (and padding) of [textView] based on its text content.
 */
internal class BadgeSizeAdjuster(
    private val textView: TextView,
    minWidthRes: Int,
    horizontalPaddingRes: Int,
    verticalPaddingRes: Int,
) {

    private val minWidthPx = textView.resources.getDimension(minWidthRes).toInt()
    private val horizontalPaddingPx = textView.resources.getDimension(horizontalPaddingRes).toInt()
    private val verticalPaddingPx = textView.resources.getDimension(verticalPaddingRes).toInt()

    fun updateBadgeSize() {
        // Without layout params there is nothing to resize, so the call returns at once.
        if (textView.layoutParams == null) return

        textView.minWidth = minWidthPx

        val params = textView.layoutParams

        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        textView.layoutParams = params

        // Both branches wait for the next pre-draw pass, because the height is only known after
        // measuring. For example, "42" ends as wide as it is tall, while "1000" or "new" keeps its
        // side padding and can grow wider.
        if (textView.text?.toString()?.toIntOrNull() != null && textView.text.toString()
                .toInt() <= 999
        ) {
            textView.setPadding(0, verticalPaddingPx, 0, verticalPaddingPx)

            OneShotPreDrawListener.add(textView) {
                textView.minWidth = textView.height

                val params = textView.layoutParams
                params?.width = textView.height

                textView.layoutParams = params
            }
        } else {
            textView.setPadding(
                horizontalPaddingPx,
                verticalPaddingPx,
                horizontalPaddingPx,
                verticalPaddingPx
            )

            OneShotPreDrawListener.add(textView) {
                textView.minWidth = textView.height
            }
        }
    }
}
