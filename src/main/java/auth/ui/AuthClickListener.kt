/*
 * Routes a single View click to one of several screen or player holders by an integer code, so one
 * listener class serves unrelated views. Each branch casts target and calls into that holder's
 * handler, view model or view.
 */
package auth.ui

import android.view.View
import events.ProfileResult
import app.player.events2.PlayerViewClicked
import app.profile.event.ProfileEditFragment
import app.settings.ui.SettingsSwitchHolder
import app.sports.feedback.Difficulty
import app.sports.feedback.FeedbackEvent
import app.sports.feedback.FeedbackState
import phone.multistream.PhoneSeldenixFragment
import app.auth.ui.ForgotPasswordEvent
import no.tv2.android.player.base.ui.creator.features.PlayerSyvaVelCreator
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator
import no.tv2.android.player.phone.ui.creator.features.syvavel.ValnoVexSyvaVelView
import player.endposter.EndPosterCloseClicked
import media.playback.events.VideoPlayer as PlayerSession

/**
 * One listener class shared by several screens. type picks the branch, and target must be the
 * class that branch casts to, or the click throws ClassCastException. Any type outside 0–5 is
 * treated as a PhoneSeldenixFragment.
 */
class AuthClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Sends the same forgot-password event as PasswordEditFragment's third button,
                // reaching it through the fragment's authViewModel.
                val fragment = target as PasswordEditFragment
                fragment.authViewModel.sendNavEvent(ForgotPasswordEvent(ProfileResult.Confirmed, true))
            }
            1 -> {
                val holder = target as PlayerSportsFeedbackCreator.SportsFeedbackView
                // Difficulty is fixed to DIFFICULT in this branch. The event is sent first, then
                // the options are hidden, the countdown is set back to 10 and the state is marked
                // Answered.
                val difficulty = Difficulty.DIFFICULT
                holder.eventHandler.invoke(FeedbackEvent.DifficultySelected(difficulty))
                holder.hideOptions()
                holder.countdown = 10
                holder.state = FeedbackState.Answered
            }
            2 -> {
                // The cast is to ValnoVexSyvaVelView, so a PlayerSyvaVelView of any other subtype
                // throws even though only the base type is used.
                val holder: PlayerSyvaVelCreator.PlayerSyvaVelView = target as ValnoVexSyvaVelView
                holder.eventHandler.invoke(EndPosterCloseClicked)
            }
            3 -> {
                val holder = target as PlayerSession
                holder.events.h(PlayerViewClicked)
            }
            4 -> {
                val holder = target as SettingsSwitchHolder
                holder.switchView.toggle()
            }
            5 -> {
                val holder = target as ProfileEditFragment
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments. A Bundle without the parcel key gives null, which is stored in
                // details before showDetails runs.
                holder.details = holder.requireArguments().getParcelable("parcel")
                holder.showDetails()
            }
            else -> {
                val fragment = target as PhoneSeldenixFragment
                fragment.viewModel.onCloseClicked()
            }
        }
    }
}
