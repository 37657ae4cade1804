/*
 * Supplies the TV layout for the sports-participants view: each overridden property reads a child
 * from a binding that is created the first time any of them is read. BindingFactory builds that
 * binding by inflating the TV layout into the view itself and then looking up each required child
 * by ID, throwing if one is absent. So the view has no children until one of its properties is
 * first accessed, and all access should come from a single thread because the lazy holder does no
 * locking.
 */
package no.tv2.android.player.tv.ui.creator.features

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bindings.SportsParticipantsBinding
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator
import no.tv2.android.ui.tv.customview.TvButton
import views.ViewFinder

/**
 * The view has only a Context constructor, so it is built in code rather than inflated from XML,
 * and the lint check for the missing XML constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class TvPlayerSportsParticipantsView(context: Context) : PlayerSportsParticipantsCreator.SportsParticipantView(context) {

    /**
     * The factory runs once, on the first read of any property below, and later reads reuse the
     * same binding. LazyThreadSafetyMode.NONE skips synchronization, so a first read from two
     * threads at once could inflate the layout twice.
     */
    private val binding: SportsParticipantsBinding by lazy(LazyThreadSafetyMode.NONE, BindingFactory(context, this))

    /**
     * The object returned here is the Tv2TextView that the factory passes to the binding, exposed
     * through the base type's TextView.
     */
    override val textCountdown: TextView
        get() = binding.playerSportsFeedbackCountdown

    override val buttonClose: View
        get() = binding.btnSportsFeedbackClose

    override val buttonParticipant1: Button
        get() = binding.btnSportsParticipant1

    override val buttonParticipant2: Button
        get() = binding.btnSportsParticipant2

    override val imageParticipant1: ImageView
        get() = binding.imageSportsParticipant1

    override val imageParticipant2: ImageView
        get() = binding.imageSportsParticipant2

    // Inflates the layout into the view itself and binds the required children.
    private class BindingFactory(
        private val context: Context,
        private val view: TvPlayerSportsParticipantsView
    ) : Function0<SportsParticipantsBinding> {
        /**
         * Checks run in a fixed order: close button, both participant buttons, both images, the
         * feedback container, the countdown, then the title. The first absent ID stops the chain
         * with a NullPointerException naming that resource. Only one missing view is reported per
         * attempt, and no binding is made.
         */
        override fun invoke(): SportsParticipantsBinding {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            // Passing the view as root attaches the inflated children to it, so the lookups below
            // search this view's own tree.
            inflater.inflate(R.layout.tv_view_player_sports_participants, view)
            // The nullable cast lets a missing child come back as null and reach the else branch,
            // but a child of a different class throws ClassCastException instead.
            val btnSportsFeedbackClose = ViewFinder.findChild(R.id.btn_sports_feedback_close, view) as TvButton?
            if (btnSportsFeedbackClose != null) {
                val btnSportsParticipant1 = ViewFinder.findChild(R.id.btn_sports_participant_1, view) as TvButton?
                if (btnSportsParticipant1 != null) {
                    val btnSportsParticipant2 = ViewFinder.findChild(R.id.btn_sports_participant_2, view) as TvButton?
                    if (btnSportsParticipant2 != null) {
                        val imageSportsParticipant1 = ViewFinder.findChild(R.id.image_sports_participant_1, view) as ImageView?
                        if (imageSportsParticipant1 != null) {
                            val imageSportsParticipant2 = ViewFinder.findChild(R.id.image_sports_participant_2, view) as ImageView?
                            if (imageSportsParticipant2 != null) {
                                val playerSportsFeedbackContainer = ViewFinder.findChild(R.id.player_sports_feedback_container, view) as LinearLayout?
                                if (playerSportsFeedbackContainer != null) {
                                    val playerSportsFeedbackCountdown = ViewFinder.findChild(R.id.player_sports_feedback_countdown, view) as Tv2TextView?
                                    if (playerSportsFeedbackCountdown != null) {
                                        val textSportsFeedbackTitle = ViewFinder.findChild(R.id.text_sports_feedback_title, view) as Tv2TextView?
                                        if (textSportsFeedbackTitle != null) {
                                            // The root passed first is the view itself, so the
                                            // binding wraps this view and not a separately
                                            // inflated root.
                                            return SportsParticipantsBinding(
                                                view,
                                                btnSportsFeedbackClose,
                                                btnSportsParticipant1,
                                                btnSportsParticipant2,
                                                imageSportsParticipant1,
                                                imageSportsParticipant2,
                                                playerSportsFeedbackCountdown)
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.text_sports_feedback_title)}")
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.player_sports_feedback_countdown)}")
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.player_sports_feedback_container)}")
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image_sports_participant_2)}")
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.image_sports_participant_1)}")
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_sports_participant_2)}")
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_sports_participant_1)}")
                }
            } else {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_sports_feedback_close)}")
            }
        }
    }
}
