package androidx.activity

import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator

/**
 * A runnable under its short name. Kind 5 dismisses the sports feedback view it was made for,
 * fading it out.
 */
class b_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> (target as PlayerSportsFeedbackCreator.SportsFeedbackView).hide()
        }
    }
}
