package app.component2

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Login state kept outside the login screens: requests to log in, the user name last used and
 * whether a login is in progress.
 */
interface LoginStore {
    val loginEvents: SharedFlow<Unit>

    val username: StateFlow<String>

    var active: Boolean
}
