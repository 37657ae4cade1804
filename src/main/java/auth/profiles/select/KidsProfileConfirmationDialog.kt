/*
 * Shows a confirmation dialog for a kids profile and reports the outcome as a UI event. The caller
 * sets selectedProfile before the dialog is shown. onCreateView checks that the layout holds every
 * required view and wires the two buttons, and both buttons end in dismiss. onDismiss then turns
 * whatever selectedProfile holds into a Confirmed or Cancelled event. So any way of closing the
 * dialog, by a button or not, posts one event each time onDismiss runs.
 */
package auth.profiles.select

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import app.profiles.ui.MelneVexPlugin
import databinding.KidsProfileConfirmationBinding
import events.EventApi
import events.ProfileResult
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import profile3.UserProfile
import app.host.findChildViewById

internal class KidsProfileConfirmationDialog : DialogFragment() {

    private var binding: KidsProfileConfirmationBinding? = null
    private lateinit var eventApi: EventApi
    /**
     * The profile being confirmed. A non-null value at dismissal means Confirmed, and null means
     * Cancelled, including when it was never set.
     */
    var selectedProfile: UserProfile.Profile? = null

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // onDismiss reads this lateinit field, so it has to be assigned during creation.
        eventApi = MelneVexPlugin.component.eventApi
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TV2BrandingComponents_DialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.melnevex_fragment_kids_profile_confirmation, container, false)
        // Id of the view checked last, reported when it is missing
        var missingId = R.id.melnevex_kids_profile_confirmation_button_primary
        // Views are checked one at a time, and missingId is updated before each lookup, so if any
        // lookup returns null the exception below names that first missing view. For example, a
        // layout lacking the secondary button fails with that button's resource name.
        val buttonPrimary = findChildViewById(missingId, view) as AppCompatButton?
        if (buttonPrimary != null) {
            missingId = R.id.melnevex_kids_profile_confirmation_button_primary_container_buttons
            if ((findChildViewById(missingId, view) as LinearLayout?) != null) {
                missingId = R.id.melnevex_kids_profile_confirmation_button_secondary
                val buttonSecondary = findChildViewById(missingId, view) as AppCompatButton?
                if (buttonSecondary != null) {
                    missingId = R.id.melnevex_kids_profile_confirmation_text
                    if ((findChildViewById(missingId, view) as Tv2TextView?) != null) {
                        missingId = R.id.melnevex_kids_profile_confirmation_title
                        if ((findChildViewById(missingId, view) as Tv2TextView?) != null) {
                            // The root view is cast to ScrollView, so a layout with another root
                            // type fails here with a ClassCastException.
                            binding = KidsProfileConfirmationBinding(view as ScrollView, buttonPrimary, buttonSecondary)
                            // The primary button only dismisses and the secondary clears the
                            // selection first; the result is decided in onDismiss from
                            // selectedProfile.
                            buttonPrimary.setOnClickListener {
                                dismiss()
                            }
                            binding!!.melnevexKidsProfileConfirmationButtonSecondary.setOnClickListener {
                                selectedProfile = null
                                dismiss()
                            }
                            return binding!!.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Confirmed carries the selected profile, and Cancelled carries null.
        eventApi.uiEvents().put(UIEventKidsProfileConfirmation(if (selectedProfile != null) ProfileResult.Confirmed else ProfileResult.Cancelled, selectedProfile))
    }

}
