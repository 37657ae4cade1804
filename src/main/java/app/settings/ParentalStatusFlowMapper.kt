/*
 * Ignores its Boolean input and maps the account service's parental success status to a visible
 * switch. If that Single fails, it hides the switch instead.
 */
package app.settings

import app.content5.VisibilityState
import io.reactivex.rxjava3.core.Single

class ParentalStatusFlowMapper(private val dependencies: SettingsDependencies) : (Boolean) -> Single<VisibilityState> {
    override fun invoke(value: Boolean): Single<VisibilityState> {
        val mapped = dependencies.authApi.watchParentalSuccess().map(ParentalStatusToSwitch::invoke)
        return mapped.onErrorReturn { VisibilityState.Hidden }
    }
}
