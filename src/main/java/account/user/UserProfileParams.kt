/*
 * Bundles the config API and the session state use case.
 */
package account.user

import app.device2.ConfigApi

class UserProfileParams(
    val configControllerApi: ConfigApi,
    val userProfileStateUseCase: SessionStateUseCase,
)
