package prirovex

import android.view.View
import androidx.activity.m_2
import app.startover.PlayAtPosition
import app.startover.UiStartOver
import coroutines.CoroutineBuilders as CoroutineLauncher
import no.amedia.direktesport.R

internal class StartOverPosterClickListener(
    private val holder: TvStartOverFragment.ActionsPresenter,
    private val startOverData: UiStartOver,
    private val fragment: TvStartOverFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Passes the programme's airTime as the position to play from.
        CoroutineLauncher.launch(
            m_2.m(holder.startOverViewModel),
            null,
            null,
            PlayAtPosition(holder.startOverViewModel, startOverData.assetId, startOverData.airTime, null),
            3,
        )

        // A missing duration is logged as 0.
        fragment.analyticsController.logStartOver(
            startOverData.assetId,
            startOverData.title,
            startOverData.duration ?: 0L
        )
        // A second event is sent besides logStartOver, using the start-over poster and button
        // values.
        fragment.analyticsController.logPosterClick(
            startOverData.title,
            holder.uiHelpers.stringProvider.getString(R.string.analytics_value_poster_startover),
            holder.uiHelpers.stringProvider.getString(R.string.analytics_value_button_startover)
        )
    }
}
