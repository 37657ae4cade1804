/*
 * Kinds of terms, each mapped one-to-one by toApi onto its API counterpart.
 */
package app.user.state

import no.tv2.android.lib.data.sumo.user.model.TermsTypeApi

enum class TermsType {
    Play,
    MyGame;

    fun toApi(): TermsTypeApi =
        when (this) {
            Play -> TermsTypeApi.PLAY
            MyGame -> TermsTypeApi.MYGAME
        }
}
