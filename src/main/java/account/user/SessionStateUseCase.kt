/*
 * Turns the session controller's state into an Rx Observable that skips consecutive duplicate
 * states, keeps only those passing the filter and maps each one.
 */
package account.user

import app.factories.LoggedInPredicate as StateFilter
import kotlinx.coroutines.rx3.asObservable
import navigation.NavigationResultMapper
import session3.ViewingSessionController

class SessionStateUseCase(private val sessionManager: ViewingSessionController) {

    fun observeState() = sessionManager.state
        .asObservable()
        .distinctUntilChanged()
        .filter(StateFilter)
        .map(NavigationResultMapper(1)::apply)
}
