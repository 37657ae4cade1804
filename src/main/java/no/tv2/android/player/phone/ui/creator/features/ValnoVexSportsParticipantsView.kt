/*
 * Supplies the sports participant-choice overlay by inflating a bound layout into this view. Its
 * close button, two participant buttons with matching images, and countdown text are exposed to
 * the base participants creator. The first getter call triggers inflation and, outside tablet
 * layouts, a one-time restyle of the container.
 */
package no.tv2.android.player.phone.ui.creator.features

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import databinding.ViewPlayerSportsParticipantsBinding
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator

@SuppressLint("ViewConstructor")
class ValnoVexSportsParticipantsView(context: Context) : PlayerSportsParticipantsCreator.SportsParticipantView(context) {
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    ViewPlayerSportsParticipantsBinding.inflate(LayoutInflater.from(context), this).also {
      // On phones the participants container fills the player and is centered
      if (!context.resources.getBoolean(R.bool.is_layout_tablet)) {
        it.playerSportsFeedbackContainer.setBackgroundResource(R.color.player_sports_feedback_container_bg)
        (it.playerSportsFeedbackContainer.layoutParams as FrameLayout.LayoutParams).apply {
          // The layoutParams cast requires the container's parent to be a FrameLayout, otherwise a
          // ClassCastException is thrown here.
          height = FrameLayout.LayoutParams.MATCH_PARENT
          this.setMargins(0, 0, 0, 0)
        }
        it.playerSportsFeedbackContainer.gravity = Gravity.CENTER
      }
    }
  }

  override val buttonClose: View get() = binding.btnSportsFeedbackClose

  /**
   * The participant 1 and 2 buttons pair with the images of the same number.
   */
  override val buttonParticipant1: Button get() = binding.btnSportsParticipant1

  override val buttonParticipant2: Button get() = binding.btnSportsParticipant2

  override val imageParticipant1: ImageView get() = binding.imageSportsParticipant1

  override val imageParticipant2: ImageView get() = binding.imageSportsParticipant2

  override val textCountdown: TextView get() = binding.playerSportsFeedbackCountdown
}
