package phone

/**
 * What the phone main activity offers the screens it hosts. Screens cast their activity to it.
 */
interface MainUiWidgets {
    /**
     * The height in pixels that the system bars take above the toolbar. Screens add the action bar
     * size to it for their top padding.
     */
    fun topInset(): Int
}
