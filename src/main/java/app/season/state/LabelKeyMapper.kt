/*
 * Function object returning a label's text; the override narrows the declared Any? result to
 * non-null Any.
 */
package app.season.state

import no.tv2.android.domain.entities.Label

object LabelKeyMapper : (Label) -> Any? {
    override fun invoke(label: Label): Any = label.text
}
