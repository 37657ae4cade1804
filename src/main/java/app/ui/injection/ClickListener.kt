/*
 * Dispatches a view click by the integer type passed to the constructor. Each code casts target to
 * one fixed class and calls one of its members, so the caller must pair every target with its
 * matching code.
 */
package app.ui.injection

import android.view.View
import app.di13.TvProfileEditFragment
import app.player.ui3.PlayerBackButtonCreator
import auth.profiles.select.KidsProfileConfirmationDialog
import cast.viewmodel.CastExtendedViewModel
import no.tv2.android.phone.cast.MiniCastExtendedFragment
import no.tv2.android.phone.ui.live.EpgActivity
import profile3.UserProfile

class ClickListener(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> with(target as NotificationTakeoverDialog) {
                actionClicked = true
                viewModel.showFeedback()
                dismiss()
            }
            1 -> ((target as MiniCastExtendedFragment).viewModel as CastExtendedViewModel).onViewClicked()
            2 -> (target as EpgActivity).epgPopup?.show()
            3 -> (target as PlayerBackButtonCreator).onBackPressedListener.onBackPressed()
            4 -> (target as TvProfileEditFragment).buttonNext.requestFocus()
            else -> with(target as KidsProfileConfirmationDialog) {
                profile = requireArguments().getParcelable<UserProfile>("param")
                bindProfile()
            }
        }
    }
}
