/*
 * Returns a label's text, used as a joinToString transform.
 */
package app.feed

import no.tv2.android.domain.entities.Label

object LabelTextSelector : (Label) -> String {
    override fun invoke(label: Label) = label.text
}
