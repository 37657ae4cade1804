/*
 * Turns a navigation event into an ErrorFragment, copying the event's parcelable into its
 * arguments under "error_message_type".
 */
package tv.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.errormessage.ErrorMessageDialog as ErrorFragment
import navigation2.NavigationEvent
import app.dialog2.DialogResult as ErrorMessageType

object ErrorFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        // The cast fails at runtime if the parcelable is null or is not an ErrorMessageType.
        val argument = event.parcelable as ErrorMessageType
        return ErrorFragment().apply {
            arguments = Bundle().apply {
                putParcelable("error_message_type", argument)
            }
        }
    }
}
