package epg.livescreen

import app.dependency2.Channel2
import app.dependency2.Program
import app.timeline.ProgramGuide
import no.tv2.android.phone.ui.live.EpgActivity

/**
 * Listener instance which listens to the events which occur on the
 * [ProgramGuide]. This includes an event which occurs when a day is changed
 * during scroll, when a channel is clicked or when a program is selected.
 *
 * For now it only listens for when a day is changed and then performs multiple actions.
 * The day is passed in because we need to know what the new day is so we know where
 * to load data from.
 * It first checks to see if there is a job currently running, and if so, if that
 * job is active or not before starting another job.
 * It then calls for more days to load, provided the day which was scrolled to is
 * 3 days or within range.
 */
class EpgChannelListener(private val activity: EpgActivity) : ProgramGuide.ProgramGuideListener {

    override fun onChannelClicked(channel: Channel2) {
        /* not implemented */
    }

    /**
     * A null loadMoreJob counts as idle, so a load starts whenever no job exists or the previous
     * one is no longer active.
     */
    override fun onDayChanged(day: Int) {

        // Check if job is currently running and if so, if it is still active
        if (activity.loadMoreJob?.isActive != true) {

            // Days above 3 are ignored; zero and negative values still pass through to
            // loadMoreDays.
            if (day <= 3) {
                activity.loadMoreDays(day)
            }
        }
    }

    override fun onProgramSelected(channel: Channel2, program: Program?, selected: Boolean) {
        /* not implemented */
    }

    override fun onRequestMoreData() {
        /* not implemented */
    }
}
