package tvfragments

/**
 * A screen opened from the TV side menu; menuItemId is the id of the menu entry that opens it.
 */
interface MenuItemFragment {
    fun menuItemId(): String
}
