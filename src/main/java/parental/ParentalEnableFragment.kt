/*
 * Shows a dialog that asks the user to confirm before parental settings are opened. Confirm
 * dismisses it and opens parental settings through the navigation controller, while cancel only
 * dismisses it. The controllers are fetched from the application component in onAttach, the dialog
 * theme is set in onCreate, and the buttons are wired in onCreateView.
 */
package parental

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.fragment.BaseScreenFragment
import core.CoreApplication
import no.amedia.direktesport.R
import unnamed.LocaleProvider
import util.BundleUtils

class ParentalEnableFragment : BaseScreenFragment() {
    companion object {
    }

    /**
     * These are set in onCreateView, so reading either button before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cancelButton: Button
    lateinit var confirmButton: Button

    /**
     * Both controllers are written into inherited fields before super.onAttach runs, so they are
     * already set during the base class's attach logic.
     */
    override fun onAttach(context: Context) {
        val application = requireActivity().application as CoreApplication
        val applicationComponent = application.appComponent
        navigationController = LocaleProvider.provideNavigationController(applicationComponent)
        val analytics = applicationComponent.getAnalyticsController()
        BundleUtils.checkNotNull(analytics)
        analyticsController = analytics

        super.onAttach(context)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setDialogTheme(R.style.TvThemeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val viewRoot = inflater.inflate(R.layout.tv_fragment_parental_enable, viewGroup, false) as ViewGroup

        confirmButton = viewRoot.findViewById(R.id.confirm_button)
        cancelButton = viewRoot.findViewById(R.id.cancel_button)
        // Confirm closes this dialog and moves on to parental settings, while cancel only closes it.
        confirmButton.setOnClickListener {
            dismiss()
            navigationController.openParentalSettings()
        }
        cancelButton.setOnClickListener { dismiss() }
        // Give the confirm button focus once it is laid out
        confirmButton.post { confirmButton.requestFocus() }
        return viewRoot
    }

}
