package app.ui5

/**
 * What the TV main screen asks of the fragment in its content frame: whether it scrolls, the
 * entrance and menu transitions, and where it reports loading. Every step does nothing here;
 * a fragment overrides the ones its content supports.
 */
open class ContentMapper {

    /**
     * Told when the fragment starts, finishes or fails loading, and when it retries. The main
     * screen sets a new one whenever the fragment in the content frame changes.
     */
    @JvmField
    var listener: PaginationListener? = null

    /**
     * Whether the main screen may scale the content down while the menu is open.
     */
    var scalingEnabled: Boolean = false

    open fun isScrolling(): Boolean = false

    open fun setEntranceTransitionState(state: Boolean) {}

    open fun onTransitionPrepare() {}

    open fun onTransitionStart() {}

    open fun onTransitionEnd() {}

    /** Applies the current menu state to the content's layout. */
    open fun updateExpand() {}

    open fun updateBackground() {}

    open fun disableAnimation() {}

    open fun suppressLayout() {}

    open fun restoreLayout() {}

    open fun setChildrenVisible(visible: Boolean) {}

    open fun release() {}

    open fun resetScroll() {}
}
