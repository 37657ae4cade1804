package app.detail.tv

import no.tv2.android.domain.entities.Label

/**
 * Maps a Label to its text, for use wherever a (Label) -> CharSequence is expected.
 */
object LabelTextExtractor : (Label) -> CharSequence {
    override fun invoke(label: Label): CharSequence = label.text
}
