/*
 * Gives the shared sports feedback feature its TV views: easy, neutral and difficult buttons, a
 * close button and a countdown text. The layout is inflated on the first property read.
 */
package no.tv2.android.player.tv.ui.creator.features

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import databinding.SportsFeedbackBinding
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator

/**
 * Lint warns when a custom view has no XML attribute constructor. This view is only made from code
 * with a Context.
 */
@SuppressLint("ViewConstructor")
class TvPlayerSportsFeedbackView(context: Context) : PlayerSportsFeedbackCreator.SportsFeedbackView(context) {

    /**
     * NONE skips locking, so the first read must not race with another thread.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        SportsFeedbackBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.tv_view_player_sports_feedback, this)
        )
    }

    private val binding: SportsFeedbackBinding
        get() = bindingLazy.value

    override val buttonEasy: View get() = binding.btnSportsFeedbackEasy

    /**
     * The medium rating maps to the neutral button in the layout.
     */
    override val buttonMedium: View get() = binding.btnSportsFeedbackNeutral

    override val buttonDifficult: View get() = binding.btnSportsFeedbackDifficult

    override val buttonClose: View get() = binding.btnSportsFeedbackClose

    override val textCountdown: TextView get() = binding.playerSportsFeedbackCountdown
}
