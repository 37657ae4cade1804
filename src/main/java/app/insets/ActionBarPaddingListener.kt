package app.insets

/** A screen that keeps its content below the host's action bar, which is topOffset pixels lower. */
interface ActionBarPaddingListener {
    fun applyActionBarPadding(topOffset: Int)
}
