package no.tv2.android.baseui.analytics

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsController
import app.restring.ResourceStringProvider
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Told by the share sheet which app the user shared to. The intent's extras carry the shared
 * item (id, type, title); they are tracked as a "share" event with the chosen app's package as
 * the method.
 */
class ShareReceiver : BroadcastReceiver() {

    @Inject
    lateinit var analyticsController: AnalyticsController

    @Inject
    lateinit var textHelper: ResourceStringProvider

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        val params = Bundle(intent.extras ?: Bundle())
        params.remove(Intent.EXTRA_CHOSEN_COMPONENT)
        params.putString("method", chosen?.packageName)
        analyticsController.trackEvent("share", params)
    }
}
