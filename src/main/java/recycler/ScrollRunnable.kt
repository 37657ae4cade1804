package recycler

import app.di10.PhoneLiveFragment
import ui.binding.FragmentLiveBinding

/**
 * Posted on the live channel list after the first list is submitted: scrolls it to the selected
 * channel. Nothing happens when the fragment has left its activity before the post runs.
 */
internal class ScrollRunnable(
    private val fragment: PhoneLiveFragment,
    private val binding: FragmentLiveBinding,
    private val position: Int,
) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        binding.recycler.scrollToPosition(position)
    }
}
