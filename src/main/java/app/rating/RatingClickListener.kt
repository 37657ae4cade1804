package app.rating

import android.view.View
import app.detail.tv.DetailRowPresenter
import app.notification2.NotificationTakeoverFragment

/**
 * Click listener shared by two screens; [mode] picks the branch and [target] must be the type
 * that branch expects.
 */
class RatingClickListener(private val target: Any, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            // The rating button of the TV detail header.
            2 -> (target as DetailRowPresenter).detailHeaderListener.onRatingClicked()
            // The call to action of the TV notification takeover: the feedback is sent, so closing
            // reports no suspend feedback.
            6 -> {
                val fragment = target as NotificationTakeoverFragment
                fragment.feedbackSent = true
                fragment.viewModel.showFeedback()
                fragment.dismissAllowingStateLoss()
            }
            else -> throw IllegalStateException("Unknown mode $mode")
        }
    }
}
