package contract

/**
 * A screen whose content starts below something drawn over it, such as the toolbar, and that
 * pads its content down by the given offset.
 */
interface ContentOffsetAware {
    fun setContentTopOffset(offset: Int)
}
