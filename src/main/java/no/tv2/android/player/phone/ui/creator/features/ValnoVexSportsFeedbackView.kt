/*
 * Provides the sports-feedback overlay by inflating a bound layout into this view and handing its
 * close, difficulty and countdown views to the base feedback creator through overridden getters.
 * Inflation happens lazily, on the first getter access. On non-tablet layouts the container is
 * also restyled once at that moment.
 */
package no.tv2.android.player.phone.ui.creator.features

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import databinding.ViewPlayerSportsFeedbackBinding
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator

@SuppressLint("ViewConstructor")
class ValnoVexSportsFeedbackView(context: Context) : PlayerSportsFeedbackCreator.SportsFeedbackView(context) {
  /**
   * Not synchronized, so the first access must come from the main thread. Every getter below
   * shares this single inflated instance.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    ViewPlayerSportsFeedbackBinding.inflate(LayoutInflater.from(context), this).also {
      // On phones the feedback container fills the player and is centered
      if (!context.resources.getBoolean(R.bool.is_layout_tablet)) {
        it.playerSportsFeedbackContainer.setBackgroundResource(R.color.player_sports_feedback_container_bg)
        (it.playerSportsFeedbackContainer.layoutParams as FrameLayout.LayoutParams).apply {
          height = FrameLayout.LayoutParams.MATCH_PARENT
          this.setMargins(0, 0, 0, 0)
        }
        it.playerSportsFeedbackContainer.gravity = Gravity.CENTER
      }
    }
  }

  override val buttonClose: View get() = binding.btnSportsFeedbackClose

  override val buttonDifficult: View get() = binding.btnSportsFeedbackDifficult

  override val buttonEasy: View get() = binding.btnSportsFeedbackEasy

  /**
   * The medium slot is backed by the neutral button.
   */
  override val buttonMedium: View get() = binding.btnSportsFeedbackNeutral

  override val textCountdown: TextView get() = binding.playerSportsFeedbackCountdown
}
