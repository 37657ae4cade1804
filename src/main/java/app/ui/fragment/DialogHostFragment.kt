/*
 * Hosts a QR screen inside a dialog-themed fragment. onAttach takes the navigation and analytics
 * controllers from the application's component, failing if the analytics controller is null.
 * onCreate applies the TV dialog theme. onCreateView inflates the host layout and puts a
 * QrFragment into its content container.
 */
package app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragment.BaseScreenFragment
import app.injection.QrFragment
import databinding.FragmentDialogHostBinding
import no.amedia.direktesport.R
import core.CoreApplication
import unnamed.LocaleProvider

class DialogHostFragment : BaseScreenFragment() {
  override fun onAttach(context: Context) {
    // Fails early when the fragment is not attached to an activity.
    requireActivity()
    val component = requireActivity().let {
      it.application as CoreApplication
    }.appComponent
    navigationController = LocaleProvider.provideNavigationController(component)
    analyticsController = checkNotNull(component.getAnalyticsController())
    // The controllers are assigned before the base attach runs, so they are already set when it
    // does.
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setDialogTheme(R.style.TvThemeDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return FragmentDialogHostBinding.inflate(inflater, container).apply {
      // A QrFragment is added to the content container when none is there yet.
      if (childFragmentManager.findFragmentById(de.ixravan.mobile.R.id.content) == null) {
        val navHostFragment = QrFragment()
        childFragmentManager.beginTransaction().apply {
          add(de.ixravan.mobile.R.id.content, navHostFragment, null)
        }.commit()
      }
    }.root
  }

  companion object {
  }
}
