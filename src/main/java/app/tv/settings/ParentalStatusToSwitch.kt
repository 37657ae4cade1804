/*
 * Turns a loaded parental control status into a visible switch that shows whether parental control
 * is enabled.
 */
package app.tv.settings

import app.content5.VisibilityState
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus

object ParentalStatusToSwitch : (ParentalControlUserStatus.Success) -> VisibilityState {
    override fun invoke(parental: ParentalControlUserStatus.Success): VisibilityState =
        VisibilityState.Visible(parental.enabled)
}
