/*
 * Declares the contract for one timeline row. The row is set up with a ProgramManager, a drawable
 * callback, a listener and its row position, then receives selection, scroll, touch-mode and
 * active-state calls. It reports item selection, clicks, animation start and end, focus changes
 * and row moves back through its nested listener.
 */
package app.timeline

import android.util.Range
import android.view.View
import app.dependency2.Channel2
import app.dependency2.DrawableCallback
import app.dependency2.Program
import app.timeline.ProgramGuide as ProgramManager

interface TimelineRow2 {

    val focusRange : Range<Int>

    val lastUpDownDirection : Int

    fun getOnTimelineRowTouchListener(): View.OnTouchListener?

    fun isAnimating(): Boolean

    fun isFocusing(): Boolean

    fun isTouchEnabled(): Boolean

    fun setActive(active: Boolean)

    fun setup(programManager: ProgramManager, drawableCallback: DrawableCallback, listener: TimelineRowListener, rowPosition: Int)

    fun setTouchMode(touchMode: Int)

    fun setSelectedPosition(position: Int)

    fun scrollBy(amount: Int)

    interface TimelineRowListener {

        // The program may be null when a channel is selected without one.
        fun onItemSelected(channel: Channel2, program: Program?, fullSelection: Boolean)

        fun onItemClicked(channel: Channel2)

        fun onAnimationStarted()

        fun onAnimationEnded()

        fun onFocusChanged(oldView: View?, newView: View?)

        fun onRowSelected()

        fun onRowPositionChanged(position: Int)
    }
}
