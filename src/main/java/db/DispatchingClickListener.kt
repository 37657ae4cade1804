package db

import android.view.View
import app.startover.UiStartOver
import app.startover2.StartOverAdapter
import no.amedia.direktesport.R

/**
 * Click listener of the start-over header, chosen by kind. Kind 1 is "play from start": it logs
 * the start-over click and plays the asset from its air time.
 */
class DispatchingClickListener(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val adapter = target as StartOverAdapter
                val startOver = data as UiStartOver
                adapter.analyticsController.logStartOver(startOver.assetId, startOver.title, startOver.duration ?: 0L)
                adapter.analyticsController.logPosterClick(
                    startOver.title,
                    adapter.adapterContext.getString(R.string.startover_title),
                    adapter.adapterContext.getString(R.string.analytics_value_button_startover),
                )
                adapter.startOverListener.get()?.playById(assetId = startOver.assetId, epgTimestamp = startOver.airTime)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
