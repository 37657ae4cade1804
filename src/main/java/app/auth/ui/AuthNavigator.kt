/*
 * Navigation contract pairing a dismiss action with a Boolean canDismiss query.
 */
package app.auth.ui

interface AuthNavigator {
    fun dismiss()

    fun canDismiss(): Boolean
}
