/*
 * Shows a progress dialog while a logout request runs. onAttach injects an AccountService and a
 * FeatureGate and asks the gate for a SignInClient. onCreateView binds the progress views by hand
 * into a ProgressOverlayBinding. onStart shows the logging-out state and subscribes to
 * authApi.verifyPhone on an IO thread, observed on the main thread, through a CallbackObserver
 * built around LogoutSuccessHandler and LogoutErrorHandler. onLogoutSuccess switches to the done
 * state and dismisses the dialog. onDestroyView drops the binding and disposes the subscription.
 */
package logout.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.callbacks.RouterCallback
import app.factory5.FilterConsumer
import app.feature.AccountService
import app.fragment.BaseScreenFragment
import app.presentation.FeatureGate
import app.ui.binding2.ProgressOverlayBinding
import javax.inject.Inject
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.android.lib.commonui.Tv2TextView
import com.google.android.gms.auth.api.identity.SignInClient
import observers.CallbackObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.views.ViewLookup
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LogoutDialogFragment : BaseScreenFragment() {

    companion object

    @Inject
    lateinit var googlePlayServicesHelper: FeatureGate

    @Inject
    lateinit var authApi: AccountService

    private var binding: ProgressOverlayBinding? = null
    private var googlePlayToken: SignInClient? = null
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        val activity = requireActivity()
        val coreComponent = (requireActivity().application as CoreApplication).coreComponent
        LogoutDialogFactory(coreComponent, activity).inject(
            this
        )
        super.onAttach(context)

        // May be null by its type; it is passed unchanged to verifyPhone in onStart.
        googlePlayToken = googlePlayServicesHelper.createFeatureModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.AppDialogTheme_NoTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        val view = inflater.inflate(R.layout.fragment_logout, container, false)

        // Id of the child view that is looked up next, reported when it is missing
        var missingId = R.id.loading_message
        // Each successful lookup moves missingId on to the next id, so the exception names the
        // first view that is missing. For example, if progress_bar is absent, missingId is
        // R.id.progress_bar when the chain falls through.
        val loadingMessage = ViewLookup.findChild(R.id.loading_message, view) as Tv2TextView?
        if (loadingMessage != null) {
            missingId = R.id.progress_bar
            val progressBar = ViewLookup.findChild(R.id.progress_bar, view) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.progress_done
                val progressDone = ViewLookup.findChild(R.id.progress_done, view) as ImageView?
                if (progressDone != null) {
                    missingId = R.id.progress_refresh_container
                    val progressRefreshContainer =
                        ViewLookup.findChild(R.id.progress_refresh_container, view) as LinearLayout?
                    if (progressRefreshContainer != null) {
                        missingId = R.id.refresh_button
                        val refreshButton = ViewLookup.findChild(R.id.refresh_button, view) as ImageView?
                        if (refreshButton != null) {
                            // The root of fragment_logout must be a FrameLayout, or this cast
                            // throws ClassCastException.
                            val root = view as FrameLayout
                            binding = ProgressOverlayBinding(
                                root,
                                loadingMessage,
                                progressBar,
                                progressDone,
                                progressRefreshContainer,
                                refreshButton
                            )
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // This is reached only when one of the five lookups returned null, so the dialog cannot be
        // shown without every progress view.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With binding null, a later success callback skips all UI work through binding?.also.
        // clear() disposes the observer but leaves the CompositeDisposable usable for the next
        // onStart.
        binding = null
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        // Does nothing when no view is bound. Otherwise the refresh button and done icon are
        // hidden, and only the spinner and message show.
        binding?.also { progress ->
            val message = getString(R.string.logging_out)
            progress.progressBar.visibility = View.VISIBLE
            progress.progressRefreshContainer.visibility = View.VISIBLE
            progress.refreshButton.visibility = View.GONE
            progress.progressDone.visibility = View.GONE
            progress.loadingMessage.visibility = View.VISIBLE
            progress.loadingMessage.text = message
        }
        // Work runs on the IO scheduler and results come back on the main thread, so the handlers
        // can touch views directly.
        val single = authApi.verifyPhone(googlePlayToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = CallbackObserver(
            FilterConsumer(
                LogoutSuccessHandler(this),
                3
            ),
            RouterCallback(
                LogoutErrorHandler,
                4
            )
        )
        single.subscribe(observer)
        // Keeping the observer here lets onDestroyView dispose it, so no result reaches a fragment
        // whose view is gone.
        disposables.add(observer)
    }

    /**
     * Internal, so LogoutSuccessHandler can call it. If the view was destroyed first, nothing
     * changes and no dismiss is scheduled.
     */
    internal fun onLogoutSuccess() {
        binding?.also { progress ->
            val message = getString(R.string.logged_out)
            progress.refreshButton.visibility = View.GONE
            progress.progressBar.visibility = View.GONE
            progress.progressDone.visibility = View.VISIBLE
            progress.loadingMessage.visibility = View.VISIBLE
            progress.loadingMessage.text = message
            // Closes the dialog 1000 ms (one second) after the done state is shown, also while the
            // activity is stopped behind the sign-in SDK's browser log-out page.
            progress.root.postDelayed({ dismissAllowingStateLoss() }, 1000L)
        }
    }
}
