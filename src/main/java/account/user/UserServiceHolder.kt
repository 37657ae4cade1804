/*
 * Wraps a UserService in one holder object.
 */
package account.user

import no.tv2.android.lib.data.sumo.user.UserService

class UserServiceHolder(val userService: UserService)
