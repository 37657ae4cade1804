package tvfragments

/**
 * A screen whose content can jump back to its first row, e.g. when its menu item is chosen again.
 */
interface ScrollableToTop {
    fun scrollToTop()
}
