package app.solnevan

import android.view.View

/**
 * Opens the store's page for joining the app's test program in the browser.
 */
class GooglePlayClickListener(private val fragment: SolneVanFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val appId = fragment.analyticsRepository.applicationId
        fragment.presenter.openExternalBrowser("https://play.google.com/apps/testing/$appId")
    }
}
