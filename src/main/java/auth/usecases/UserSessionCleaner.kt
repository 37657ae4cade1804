/*
 * Declares a class built from a UserService, with no body.
 */
package auth.usecases

import no.tv2.android.lib.data.sumo.user.UserService

class UserSessionCleaner(
    userService: UserService,
)
