/*
 * Shows a QR-code page for a web URL passed in as navigation arguments, with a cancel button that
 * goes back. onCreate copies the arguments into the injected view model and starts its coroutines:
 * pollState when there is an order id or a Disney activation, then either composeUrl or an
 * immediate showQrCode. Once the view exists, it collects the model's state flow and switches
 * between a spinner, the QR content and leaving the screen on Expired. The model's resumed flag
 * follows onResume and onPause, and its coroutines are cancelled in onDestroy.
 */
package app.injection2

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.c1_2
import androidx.lifecycle.viewModelScope
import app.auth.ui.WebPurchaseEvent
import app.fragment.BaseFragment
import app.presentation.UiHelpers
import app.ui.binding.DetailViewBinding
import events.ProfileResult
import javax.inject.Inject
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation3.NavigationWebQr
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.lib.commonui.Tv2TextView
import util.BundleUtils
import util.LifecycleExtensions
import player.settings.ViewBinder as UiExtensions

class WebQrFragment : BaseFragment() {

    override val screenName: String by lazy { getString(R.string.analytics_screen_webpage_qr) }

    /**
     * Injection runs before super.onAttach, so viewModel and uiHelpers are set before any later
     * callback reads them.
     */
    override fun onAttach(context: Context) {
        val component = (requireActivity().application as CoreApplication).coreComponent
        ComponentInjector(c1_2(), component, this).inject(this)
        super.onAttach(context)
    }

    @Inject
    lateinit var viewModel: WebQrViewModel

    @Inject
    lateinit var uiHelpers: UiHelpers

    private lateinit var binding: DetailViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments must hold a NavigationWebQr under KEY_NAVIGATION, as newInstance puts
        // there; otherwise the !! throws NullPointerException.
        val navigation = requireArguments().getParcelable<NavigationWebQr>(KEY_NAVIGATION)!!
        // url is lateinit in the view model, so it must be set here before showQrCode or
        // composeUrl reads it.
        viewModel.url = navigation.url
        viewModel.privacyMode = navigation.privacy

        // An order id is passed to pollState as its token. Without one, pollState runs with a null
        // token only for a Disney activation. Otherwise no poll starts.
        navigation.orderId?.let {
            viewModel.viewModelScope.launch {
                pollState(viewModel, it)
            }
        } ?: run {
            if (navigation.disneyActivation) {
                viewModel.viewModelScope.launch {
                    pollState(viewModel, token = null)
                }
            }
        }
        // urlComposition is the run receiver, which this@run hands to composeUrl. When shortening
        // is off, the stored URL is shown unchanged.
        navigation.urlComposition.run {
            if (shortenUrl) {
                viewModel.viewModelScope.launch {
                    composeUrl(this@run, viewModel, navigation.url)
                }
            } else {
                viewModel.showQrCode(viewModel.url)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_web_qr, container, false)

        // Looks up a required child view, failing with its resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            UiExtensions.findChildViewById(id, view) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonCancel: Button = requireChild(R.id.button_cancel)
        // The cast expects the layout's root to be a ConstraintLayout and throws
        // ClassCastException otherwise.
        val root = view as ConstraintLayout
        val imageStepPs: Tv2TextView = requireChild(R.id.image_step_ps)
        val imgQrCode: AppCompatImageView = requireChild(R.id.img_qr_code)
        val progress: ContentLoadingProgressBar = requireChild(R.id.progress)
        // qr_zone is only checked for presence; the view itself is not kept.
        requireChild<View>(R.id.qr_zone)
        val textPs1: Tv2TextView = requireChild(R.id.text_ps_1)
        val textPs2: Tv2TextView = requireChild(R.id.text_ps_2)
        val textStep1: Tv2TextView = requireChild(R.id.text_step_1)
        val textStep1Link: Tv2TextView = requireChild(R.id.text_step_1_link)
        val textStep2: Tv2TextView = requireChild(R.id.text_step_2)
        // This id is taken from a different package's R class than the other lookups.
        val title: Tv2TextView = requireChild(de.ixravan.mobile.R.id.title)
        // The constructor is positional and receives root twice, in the first and third places.
        val binding = DetailViewBinding(
            root, buttonCancel, root, imageStepPs, imgQrCode, progress,
            textPs1, textPs2, textStep1, textStep1Link, textStep2, title
        )
        buttonCancel.setOnClickListener { requireActivity().onBackPressed() }
        // binding is assigned only after every lookup succeeds, and onViewState depends on it, so
        // state handling needs onCreateView to have run.
        this.binding = binding
        return root
    }

    /**
     * Posts a Dismissed purchase result and sets the state to Expired, which the collector turns
     * into a back press. It always returns true.
     */
    override fun isActiveState(): Boolean {
        viewModel.eventBus.events().post(WebPurchaseEvent(ProfileResult.Dismissed))
        viewModel.viewStateSource.value = WebQrViewState.Expired
        return true
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumed = true
    }

    override fun onPause() {
        super.onPause()
        viewModel.resumed = false
    }

    override fun onDestroy() {
        // The view model is built by hand and never cleared, so its coroutines end with the
        // fragment.
        viewModel.viewModelScope.coroutineContext.cancelChildren()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection is tied to the view lifecycle scope, so it stops with the view and restarts
        // when a new view is created.
        LifecycleExtensions.withViewLifecycleScope(this) {
            UiExtensions.launchIn(this, viewModel.viewState.onEach { onViewState(it) })
        }
    }

    private fun onViewState(viewState: WebQrViewState) {
        when (viewState) {
            // Idle is the initial state, shown as a spinner until a Qr state arrives.
            WebQrViewState.Idle -> {
                binding.contentLayout.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            is WebQrViewState.Qr -> {
                binding.contentLayout.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE

                binding.footerView.text = viewState.title
                binding.metaView.text = viewState.step1Text
                binding.captionView.text = viewState.step2Text
                binding.badgeView.text = viewState.linkText
                // HTML is parsed in legacy mode. A null PS text leaves the view's text null.
                binding.subtitleView.text = viewState.psText1?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }
                binding.descriptionView.text = viewState.psText2?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }

                // The primary title follows the same test as psText1. For example, a psText1 of ""
                // or null hides both views.
                binding.primaryTitleView.visibility = if (!viewState.psText1.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.subtitleView.visibility = if (!viewState.psText1.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.descriptionView.visibility = if (!viewState.psText2.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.captionView.visibility = if (!viewState.step2Text.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.badgeView.visibility = if (!viewState.linkText.isNullOrEmpty()) View.VISIBLE else View.GONE

                // The image is loaded from the URL that QrUrlUseCase built.
                uiHelpers.imageConfig().loadImageUrl(binding.iconView, viewState.qrImageUrl, false)

                // Focus moves to the action button each time a Qr state is rendered.
                binding.actionButton.requestFocus()
            }
            is WebQrViewState.Expired -> activity?.onBackPressed()
        }
    }

    companion object {
        private const val KEY_NAVIGATION = "navigation"

        /**
         * The NavigationWebQr is stored under KEY_NAVIGATION, which onCreate reads back.
         */
        fun newInstance(navigation: NavigationWebQr): WebQrFragment {
            return WebQrFragment().apply {
                arguments = BundleUtils.bundle(
                    KEY_NAVIGATION to navigation
                )
            }
        }
    }
}
