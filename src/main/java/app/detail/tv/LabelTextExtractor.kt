package app.detail.tv

import no.tv2.android.domain.entities.Label

/**
 * Maps a Label to its text, for use wherever a (Label) -> Any? is expected.
 */
object LabelTextExtractor : (Label) -> Any? {
    override fun invoke(label: Label) = label.text
}
