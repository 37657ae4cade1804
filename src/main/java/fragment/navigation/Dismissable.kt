/*
 * PopupNavigation calls dismiss on a dialog that implements this before removing it.
 */
package fragment.navigation

interface Dismissable {
    fun dismiss()
}
