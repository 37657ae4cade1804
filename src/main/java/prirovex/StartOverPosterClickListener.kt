/*
 * On click, launches playback of the asset from its air time through the view model, then logs a
 * start-over event and a poster click with the start-over poster and button labels.
 */
package prirovex

import android.view.View
import androidx.activity.m_2
import kotlinx.coroutines.launch
import app.startover.PlayAtPosition
import app.startover.UiStartOver
import no.amedia.direktesport.R

internal class StartOverPosterClickListener(
    private val holder: TvStartOverFragment.ActionsPresenter,
    private val startOverData: UiStartOver,
    private val fragment: TvStartOverFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Playback runs in a launched coroutine; both logging calls follow in this same onClick
        // whatever play() does.
        m_2.m(holder.startOverViewModel).launch {
            PlayAtPosition(holder.startOverViewModel, startOverData.assetId, startOverData.airTime).play()
        }

        // A missing duration is logged as 0.
        fragment.analyticsController.logStartOver(
            startOverData.assetId,
            startOverData.title,
            startOverData.duration ?: 0L
        )
        fragment.analyticsController.logPosterClick(
            startOverData.title,
            holder.uiHelpers.textHelper.formatString(R.string.analytics_value_poster_startover),
            holder.uiHelpers.textHelper.formatString(R.string.analytics_value_button_startover)
        )
    }
}
