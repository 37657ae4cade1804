package app.screen

/**
 * A screen its tab host may tell about its tab being selected again. Nothing needs overriding:
 * a screen that keeps the default ignores it.
 */
interface ReselectListener {
    fun onReselected() {}
}
