package host

/**
 * A screen told how far the host's top bar reaches over it, so it can pad its content below.
 */
interface TopInsetListener {
    fun onTopInsetChanged(top: Int)
}
