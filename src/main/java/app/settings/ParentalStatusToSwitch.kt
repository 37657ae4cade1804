/*
 * Turns a successful parental-control status into a visible switch, enabled exactly when that
 * status reports enabled.
 */
package app.settings

import app.content5.VisibilityState
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus

object ParentalStatusToSwitch : (ParentalControlUserStatus.Success) -> VisibilityState {
    override fun invoke(success: ParentalControlUserStatus.Success): VisibilityState {
        return VisibilityState.Visible(enabled = success.enabled)
    }
}
