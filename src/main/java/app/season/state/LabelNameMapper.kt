/*
 * Same mapping as LabelKeyMapper: each Label goes to its text.
 */
package app.season.state

import no.tv2.android.domain.entities.Label

object LabelNameMapper : (Label) -> Any? {
    override fun invoke(label: Label): Any = label.text
}
