/*
 * Waits for the first finished PIN check, then sends the age with the verified PIN and reports the
 * outcome as Done or Error on settingsState, holding visibilityState true while the request runs.
 */
package drabera

import events.ProfileResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import logging.Logger2
import no.amedia.direktesport.R
import app.auth.ui.ParentalVerifyEvent
import java.io.IOException

// Waits for the PIN confirmation event, then stores the selected age with that PIN.
internal suspend fun AgeRestrictionViewModel.setAge(age: String) = uiEventsApi
    .events()
    .flow()
    .filter { it is ParentalVerifyEvent && it.result != ProfileResult.InProgress }
    .map { if (it.result is ProfileResult.Success) (it as ParentalVerifyEvent).pin else null }
    .catch { Logger2.e(it) }
    .firstOrNull()?.let { pin ->
        visibilityState.value = true
        // A failed PIN check maps to null, and an error in the event flow is caught and ends the
        // flow, so in both cases firstOrNull yields null and no request is sent.
        authApi
            .getParentalControlUserStatus(age, pin)
            .toObservable()
            .asFlow()
            .catch {
                // An IOException selects the network message and any other error selects the
                // general one.
                settingsState.value = DrabeRaState.Error(
                    error = textHelper.formatString(if (it is IOException) R.string.error_network else R.string.error_general)
                )
                visibilityState.value = false
            }
            .firstOrNull()?.let {
                // Only the first emitted status counts, and catch swallows errors, so this block
                // runs only when the call emits.
                settingsState.value = DrabeRaState.Done
                visibilityState.value = false
            }
    }
