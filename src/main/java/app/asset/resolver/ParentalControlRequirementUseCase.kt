/*
 * Holds the user service that ParentalControlCoroutine reads, plus dispatchers, both internal to
 * the module.
 */
package app.asset.resolver

import app.coroutines.AppCoroutineDispatchers
import no.tv2.android.lib.data.sumo.user.UserService

class ParentalControlRequirementUseCase(
    internal val userService: UserService,
    internal val dispatchers: AppCoroutineDispatchers,
)
