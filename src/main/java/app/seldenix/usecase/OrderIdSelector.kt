/*
 * Returns the order id carried by a CheckSubscription landing action.
 */
package app.seldenix.usecase

import fenlaro.LandingState

object OrderIdSelector: (LandingState.Action.CheckSubscription) -> String? {
    override fun invoke(action: LandingState.Action.CheckSubscription) = action.orderId
}
