package detailrows

import app.content5.CallToAction

/**
 * Clicks in the rows of the TV detail screen that the screen handles itself.
 */
interface ItemClickListener {
    /** A highlight was clicked; [thumbnailTimeMs] is where in the event it starts, if known. */
    fun onHighlightClicked(thumbnailTimeMs: Long?)

    /** An action of the content was clicked. */
    fun onItemClicked(item: CallToAction)
}
