/*
 * Default initializer that leaves the text view exactly as it was created.
 */
package player.epgage

import androidx.appcompat.widget.AppCompatTextView

internal val NoOpTextAction: (AppCompatTextView) -> Unit = { }
