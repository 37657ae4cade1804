/*
 * Abstract view model contract for navigation: subclasses expose two SingleLiveEvent streams and
 * handle or send KidsProfileConfirmationEventType events, such as AuthFlowResultEvent, optionally
 * with Parcelable arguments.
 */
package app.auth.ui

import android.os.Parcelable
import events.KidsProfileConfirmationEventType
import app.feature.BaseViewModel
import app.context2.SingleLiveEvent

abstract class NavEventViewModel : BaseViewModel() {
    abstract fun getNavController(): SingleLiveEvent<Any>

    abstract fun getNavHost(): SingleLiveEvent<Any>

    abstract fun handleNavEvent(parcelable: KidsProfileConfirmationEventType)

    abstract fun sendNavEvent(
        parcelable: KidsProfileConfirmationEventType,
        args: Parcelable? = null
    )
}
