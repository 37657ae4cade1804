package auth.usecases

import no.tv2.android.lib.data.sumo.user.UserService
import app.user.UserController

/**
 * Exposes dependencies commonly used for interaction with the User.
 */
class UserDependencies(val userService: UserService, val userController: UserController)
