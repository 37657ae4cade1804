/*
 * Shows the view model's age options as a TV selector and reacts to its state. onAttach builds the
 * dependency graph by hand from the application's core component before calling super.
 * onCreateView logs a screen view and seeds settingsState with the option list. onViewCreated then
 * collects settingsState. It renders Options as selector actions, dismisses on Done and shows an
 * alert snackbar on Error. setAge writes Done and Error to that same settingsState.
 */
package drabera

import analytics.AnalyticsController
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import core.CoreApplication
import dagger.internal.DoubleCheck
import app.config5.CatalogControllerProvider
import app.config5.MediaSessionProvider
import app.config5.WatchHistoryProvider
import app.glide.generated.CacheContextHolderFactory
import app.glide.generated.TextStyleApplier
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.amedia.direktesport.R
import ui.snackbar.NotificationStyles
import lifecycle.launchInViewScope
import app.tvselector.SelectorFragment
import app.snackbar.SnackbarController
import app.di6.AppViewModelFactory

class TvAgeSettingsSelectorFragment : SelectorFragment<AgeRestrictionViewModel>() {

    companion object {}

    lateinit var viewModelFactory: AppViewModelFactory<AgeRestrictionViewModel>

    /**
     * The viewModels delegate resolves only on first access, so viewModelFactory must already be
     * assigned in onAttach; reading it earlier throws because the factory is lateinit.
     */
    private val ageViewModel: AgeRestrictionViewModel by viewModels { viewModelFactory }

    override val viewModel: AgeRestrictionViewModel
        get() = ageViewModel

    lateinit var analyticsController: AnalyticsController

    lateinit var snackbarController: SnackbarController

    /**
     * Every lateinit field here is assigned in this method, so nothing may read them before the
     * fragment is attached.
     */
    override fun onAttach(context: Context) {
        val application = requireActivity().application
        // The cast assumes the application is a CoreApplication and throws ClassCastException
        // otherwise.
        val coreComponent = (application as CoreApplication).coreComponent
        // Dependency graph for this screen, built from the application's core component
        val coreApiProvider = RepositoryProvider(coreComponent)
        val authApiFactory = MediaSessionProvider(coreApiProvider)
        val uiEventsApiFactory = WatchHistoryProvider(coreApiProvider)
        val textContextProvider = ContextProvider(coreComponent)
        val textResourcesProvider = ScopeProvider(coreComponent)
        val textHelperFactory = CacheContextHolderFactory(textContextProvider, textResourcesProvider)
        val ageOptionsProvider = ServiceProvider(coreComponent)
        val profileStoreProvider = SessionProvider(coreComponent)
        val profileStoreFactory = CatalogControllerProvider(profileStoreProvider)
        val viewModelProvider = PlayerViewModelProvider(
            uiEventsApiFactory,
            authApiFactory,
            textHelperFactory,
            ageOptionsProvider,
            profileStoreFactory,
        )
        resourcesHelper = TextStyleApplier(coreComponent.getContext(), coreComponent.getResourcesProvider())
        // DoubleCheck.lazy caches the first instance the provider returns, so every request
        // through this factory gets the same view model.
        viewModelFactory = AppViewModelFactory(DoubleCheck.lazy(viewModelProvider))
        analyticsController = coreComponent.getAnalyticsController()
        snackbarController = SnackbarController()
        // super.onAttach runs only after every dependency above is in place.
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = super.onCreateView(inflater, container, savedInstanceState).also {
        // If the fragment has no activity, the screen view is simply not logged.
        activity?.let {
            analyticsController.logScreenView(it, getString(R.string.analytics_screen_parental_control_age))
        }
        with(ageViewModel) {
            // The list is re-seeded every time the view is created, so a recreated view shows the
            // age options again even after an earlier Error.
            settingsState.value = DrabeRaState.Options(title = textHelper.formatString(R.string.settings_set_pin_select_age), options = ageOptions)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInViewScope {
            // Each state emitted on settingsState is handled in the scope that launchInViewScope
            // provides.
            ageViewModel.settingsState.onEach {
                when (it) {
                    is DrabeRaState.Options -> {
                        title = it.title
                        // Action ids are the option's list index as a Long. For options [a, b, c]
                        // the ids are 0, 1 and 2, so mapping an id back to a setting relies on
                        // ageOptions keeping the same order.
                        val actions = it.options.mapIndexed { index, setting -> selectorAction(index.toLong(), setting.label) }
                        // The actions are stored on the fragment and also pushed to categoryState
                        // when it exists; if categoryState is null, they are only stored.
                        this@TvAgeSettingsSelectorFragment.actions = actions
                        categoryState?.setActions(actions)
                    }
                    DrabeRaState.Done -> dismissSelector()
                    is DrabeRaState.Error -> {
                        // The snackbar is anchored to the guided-step background root; if the view
                        // or that root is missing, the error is not shown.
                        this@TvAgeSettingsSelectorFragment.view?.findViewById<View>(R.id.guidedstep_background_view_root)?.let { root ->
                            snackbarController.makeSnackbar(root, it.error, NotificationStyles.NotificationType.ALERT)
                        }
                    }
                }
            }.launchIn(this)
        }
    }
}
