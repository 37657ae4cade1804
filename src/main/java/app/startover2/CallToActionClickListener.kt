package app.startover2

import android.view.View
import app.content5.CallToAction

/**
 * Click listener of a start-over call-to-action button, chosen by kind as its siblings are. Kind 0
 * hands the action to the adapter's start-over listener; nothing happens once that listener has
 * been collected.
 */
class CallToActionClickListener(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as StartOverAdapter
                adapter.startOverListener.get()?.onCallToActionClicked(data as CallToAction)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
