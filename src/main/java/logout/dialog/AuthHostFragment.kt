/*
 * Hosts a QrFragment inside a large dialog with no title. On attach it takes a navigation
 * controller and an analytics controller from the application's core component and stores them on
 * the base screen fragment. On view creation it inflates a basic dialog layout and places the QR
 * screen into that layout's content container.
 */
package logout.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseScreenFragment
import app.ui.binding2.BasicDialogFragmentBinding
import checks.BundleUtils
import unnamed.LocaleProvider
import no.amedia.direktesport.R
import core.CoreApplication
import app.injection.QrFragment

class AuthHostFragment : BaseScreenFragment() {

    companion object {}

    override fun onAttach(context: Context) {
        requireActivity()
        // Requires the activity's application to be a CoreApplication; any other application class
        // makes this cast throw ClassCastException.
        val coreComponent = (requireActivity().application as CoreApplication).coreComponent
        navigationController = LocaleProvider.provide(coreComponent)
        val analyticsController = coreComponent.getAnalyticsController()
        BundleUtils.requireProvided(analyticsController)
        this.analyticsController = analyticsController
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.AppDialogTheme_NoTitle_Large)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BasicDialogFragmentBinding.inflate(inflater, container)
        // Runs on every view creation, including after a configuration change, so each call puts a
        // new QrFragment in the content container in place of any earlier child; commit() is
        // asynchronous, so the child attaches after this method returns.
        childFragmentManager.beginTransaction().replace(
            de.ixravan.mobile.R.id.content,
            QrFragment(),
            null
        ).commit()
        return binding.root
    }
}
