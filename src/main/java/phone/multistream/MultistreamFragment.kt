/*
 * A dialog fragment fills its views from the view model's state flow and closes itself on router
 * actions. Fields are injected in onAttach, and the navigation target goes to the view model in
 * onCreate. Views are bound by hand in onCreateView and released in onDestroyView. onViewCreated
 * wires both buttons to the view model and collects two flows on the view lifecycle. Router
 * actions may set resultAccepted and then dismiss, and onDismiss emits that flag.
 */
package phone.multistream

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.c1_2
import app.controllers.DefaultNavigationResultValue as DefaultNavigationResult
import app.controllers.NavigationResultEmitter
import app.fragment.ViewModelFragment
import app.presentation.UiHelpers
import no.tv2.android.seldenix.MultistreamViewModel as SeldenixNavigation
import core.CoreApplication
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import navigation3.DefaultNavigationSource
import navigation3.NavigationMultistream
import navigation3.NavigationWebView
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.Tv2Button
import no.tv2.android.lib.commonui.Tv2TextView
import player.settings.ViewBinder
import lifecycle.launchOnViewLifecycle
import ui.fragment.requireNavigation
import seldenix.databinding.MultistreamBinding
import seldenix.di.seldenixComponent

/**
 * Dialog showing the multistream seldenix message; on dismissal it reports whether the user
 * accepted.
 */
class MultistreamFragment :
  ViewModelFragment<SeldenixNavigation>() {

  /**
   * Used in onResume to log the screen view.
   */
  @Inject
  lateinit var uiHelpers: UiHelpers

  @Inject
  lateinit var navigationResultController: NavigationResultEmitter
  /**
   * Non-null only from onCreateView's return until onDestroyView; every binding!! below relies on
   * that window.
   */
  var binding: MultistreamBinding? = null
  /**
   * Stays false unless a DismissAction arrives, so closing by continue, web link or back reports
   * not accepted.
   */
  var resultAccepted: Boolean = false

  override val viewModelClass: Class<SeldenixNavigation> = SeldenixNavigation::class.java

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the injected fields are set for every later
    // callback.
    MultistreamComponent(c1_2(), (requireActivity().application as CoreApplication).appDependencies, seldenixComponent(requireActivity().application as CoreApplication), this)
      .inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setDialogTheme(R.style.AppDialogTheme_NoTitle)
    val navigation = requireNavigation<NavigationMultistream>(this)
    // Done once per fragment creation, before any view exists.
    viewModel.setNavigation(navigation)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val root = inflater.inflate(R.layout.fragment_multistream, container, false)
    // Id of the view looked up last, reported if it is missing
    var missingId = R.id.button_accept
    // Each step stores the next id in missingId before looking it up. If the progress bar is
    // absent, for example, the exception names R.id.progressbar.
    val buttonAccept = ViewBinder.findChildView(R.id.button_accept, root) as Tv2Button?
    if (buttonAccept != null) {
      missingId = R.id.button_play
      val buttonPlay = ViewBinder.findChildView(R.id.button_play, root) as Tv2Button?
      if (buttonPlay != null) {
        missingId = R.id.continue_watching
        val continueWatching = ViewBinder.findChildView(R.id.continue_watching, root) as Tv2TextView?
        if (continueWatching != null) {
          missingId = R.id.description
          val description = ViewBinder.findChildView(R.id.description, root) as Tv2TextView?
          if (description != null) {
            missingId = R.id.layout_content
            val layoutContent = ViewBinder.findChildView(R.id.layout_content, root) as LinearLayout?
            if (layoutContent != null) {
              missingId = R.id.progressbar
              val progressbar = ViewBinder.findChildView(R.id.progressbar, root) as ContentLoadingProgressBar?
              if (progressbar != null) {
                missingId = R.id.title
                val title = ViewBinder.findChildView(R.id.title, root) as Tv2TextView?
                if (title != null) {
                  // The root must be a FrameLayout; otherwise the cast throws ClassCastException.
                  this.binding = MultistreamBinding(
                    root as FrameLayout,
                    buttonAccept,
                    buttonPlay,
                    continueWatching,
                    description,
                    layoutContent,
                    progressbar,
                    title
                  )

                  return root
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; getResourceName turns the id into a readable
    // name.
    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops view references once the view is gone; binding!! throws after this.
    this.binding = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs on every dismissal and reports resultAccepted as it stands at that moment.
    navigationResultController.emitResult(DefaultNavigationSource, DefaultNavigationResult(resultAccepted))
  }

  override fun onResume() {
    super.onResume()
    activity?.let {
      // Logged on each resume, so coming back to the dialog logs the screen again.
      uiHelpers.analyticsController.logScreenView(it, "Multistream")
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Clicks only notify the view model; the dialog closes when the router emits an action.
    binding!!.buttonAccept.setOnClickListener { viewModel.hide() }
    binding!!.buttonPlay.setOnClickListener { viewModel.reset() }

    launchOnViewLifecycle(this) {
      ViewBinder.launchIn(
        this,
        viewModel.stateFlow.onEach {
          // Other state types change nothing on screen.
          if (it is SeldenixNavigation.MultistreamState.MultistreamMessage) {
            val binding = binding!!
            binding.title.text = it.title
            binding.description.text = it.message
            binding.continueWatching.text = it.continueWatching
            binding.buttonPlay.text = it.buttonPlayLocal
            binding.buttonAccept.text = it.buttonSeldenix
            with(binding) {
              // An empty message or accept label hides that view.
              description.isVisible = it.message.isNotEmpty()
              buttonAccept.isVisible = it.buttonSeldenix.isNotEmpty()
              // The progress bar is hidden and the content shown only once a message arrives.
              progressbar.hide()
              layoutContent.isVisible = true
            }
          }
      }
      )
      ViewBinder.launchIn(
        this,
        viewModel.router.onEach {
          if (it is SeldenixNavigation.SeldenixAction.DismissAction) {
            // Set before dismissing, so onDismiss emits true.
            resultAccepted = true
            // This allows the dialog to close even after the activity's state has been saved.
            dismissAllowingStateLoss()
          } else if (it is SeldenixNavigation.SeldenixAction.ContinueAction) {
            dismissAllowingStateLoss()
          } else if (it is SeldenixNavigation.SeldenixAction.WebLink) {
            // Opens the link in a web view, then closes the dialog without accepting.
            navigationController.navigateToSection(NavigationWebView(it.link, true, false))
            dismissAllowingStateLoss()
          }
        }
      )

    }
  }

  companion object

}
