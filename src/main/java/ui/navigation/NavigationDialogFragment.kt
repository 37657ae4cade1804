/*
 * Dialog fragment that shows a WebQrFragment for the NavigationWebQr passed in its arguments under
 * "navigation". Before attaching, it wires the navigation and analytics controllers from the
 * application's dependencies. On creation it sets a large untitled dialog theme, and it places the
 * child fragment into its own inflated layout.
 */
package ui.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseScreenFragment
import app.injection2.WebQrFragment
import app.ui.binding2.BasicDialogFragmentBinding
import core.CoreApplication
import navigation3.NavigationWebQr
import no.amedia.direktesport.R
import unnamed.LocaleProvider.createNavigationController
import util.BundleUtils

class NavigationDialogFragment : BaseScreenFragment() {

    override fun onAttach(context: Context) {
        requireActivity()
        // The activity's application must be a CoreApplication, otherwise the cast throws.
        with(requireActivity().application as CoreApplication) {
            val dependencies = appDependencies
            navigationController = createNavigationController(dependencies)
            analyticsController = dependencies.getAnalyticsController().also { BundleUtils.putAnalytics(it) }
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.AppDialogTheme_NoTitle_Large)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = BasicDialogFragmentBinding.inflate(inflater, container)

        // A missing "navigation" argument makes the !! throw, so callers must supply it.
        val navigation = requireArguments().getParcelable<NavigationWebQr>(
            "navigation"
        )!!
        val fragment = WebQrFragment.newInstance(navigation)

        childFragmentManager.beginTransaction().replace(de.ixravan.mobile.R.id.content, fragment, null).commit()

        return view.root
    }

    companion object
}
