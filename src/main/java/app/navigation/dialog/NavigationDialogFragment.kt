/*
 * Shows a dialog-styled screen that hosts a WebQrFragment built from the NavigationWebQr passed in
 * its arguments under the key "navigation". On attach it takes the navigation and analytics
 * controllers from the application's appDependencies. Creating the view then inflates
 * NavigationDialogBinding and places the child fragment in it. The arguments must be set before
 * the view is created.
 */
package app.navigation.dialog

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import core.CoreApplication
import app.fragment.BaseScreenFragment
import app.injection2.WebQrFragment
import databinding.NavigationDialogBinding
import lb.BundleUtils
import navigation3.NavigationWebQr
import unnamed.LocaleProvider

class NavigationDialogFragment : BaseScreenFragment() {

  override fun onAttach(context: Context) {
    // requireActivity() throws IllegalStateException if the fragment has no activity yet, so this
    // fails before any controller is assigned.
    requireActivity()
    val dependencies = (requireActivity().application as CoreApplication).appDependencies
    // Both controllers are assigned before super.onAttach runs.
    navigationController = LocaleProvider.provide(dependencies)
    analyticsController = dependencies.getAnalyticsController()
    BundleUtils.checkNotNull(analyticsController)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, no.amedia.direktesport.R.style.TvThemeDialog)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val binding = NavigationDialogBinding.inflate(inflater, container)
    // The "navigation" argument must be present and be a NavigationWebQr; otherwise the !! or the
    // cast throws.
    val navigation =
        requireArguments().getParcelable<Parcelable>("navigation")!! as NavigationWebQr
    val fragment = WebQrFragment.newInstance(navigation)

    // The child fragment goes through childFragmentManager, so it belongs to this dialog rather
    // than to the activity.
    val transaction = androidx.fragment.app.a_2(childFragmentManager)
    transaction.h(de.ixravan.mobile.R.id.content, fragment, null)
    transaction.e()

    return binding.root
  }

  companion object
}
