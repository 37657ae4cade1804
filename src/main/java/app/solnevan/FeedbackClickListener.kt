package app.solnevan

import android.view.View

/**
 * Opens the app's store page in the browser, where testers leave their feedback.
 */
class FeedbackClickListener(private val fragment: SolneVanFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val appId = fragment.analyticsRepository.applicationId
        fragment.presenter.openExternalBrowser("https://play.google.com/store/apps/details?id=$appId")
    }
}
