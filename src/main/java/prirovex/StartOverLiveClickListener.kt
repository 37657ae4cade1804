/*
 * On click, launches playback of the start-over asset by its id through the view model and logs a
 * poster click with the title and the start-over and live-button labels.
 */
package prirovex

import android.view.View
import androidx.activity.m_2
import kotlinx.coroutines.launch
import app.startover.PlayAsset
import app.startover.UiStartOver
import no.amedia.direktesport.R

internal class StartOverLiveClickListener(
    private val holder: TvStartOverFragment.ActionsPresenter,
    private val startOverData: UiStartOver,
    private val fragment: TvStartOverFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        m_2.m(holder.startOverViewModel).launch {
            // PlayAsset gets only the asset id, not the air time that the poster listener passes.
            PlayAsset(holder.startOverViewModel, startOverData.assetId).play()
        }
        fragment.analyticsController.logPosterClick(
            startOverData.title,
            holder.uiHelpers.textHelper.formatString(R.string.startover_title),
            holder.uiHelpers.textHelper.formatString(R.string.analytics_value_button_live)
        )
    }
}
