package drabera

import analytics.AnalyticsController
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import core.CoreApplication
import dagger.internal.DoubleCheck
import injection.AuthApiFactory
import injection.ProfileStoreFactory
import injection.UiEventsApiFactory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.amedia.direktesport.R
import ui.snackbar.NotificationStyles
import lifecycle.launchInViewScope
import selector.BaseSelectorViewModel
import app.tvselector.SelectorFragment
import app.snackbar.SnackbarController
import text.TextHelper
import text.TextHelperFactory
import app.di6.AppViewModelFactory

/**
 * Selector screen listing the age options from AgeRestrictionViewModel. It closes on Done and
 * shows a snackbar on Error.
 */
class TvAgeSettingsSelectorFragment : SelectorFragment() {

    companion object

    lateinit var viewModelFactory: AppViewModelFactory<AgeRestrictionViewModel>

    private val ageViewModel: AgeRestrictionViewModel by viewModels { viewModelFactory }

    override val viewModel: BaseSelectorViewModel
        get() = ageViewModel

    lateinit var analyticsController: AnalyticsController

    lateinit var snackbarController: SnackbarController

    /**
     * All fields are set before super.onAttach. ageViewModel is created lazily from
     * viewModelFactory, so the factory must be assigned before anything reads viewModel.
     */
    override fun onAttach(context: Context) {
        val application = requireActivity().application
        val coreComponent = (application as CoreApplication).coreComponent
        // Dependency graph for this screen, built from the application's core component
        val coreApiProvider = CoreApiProvider(coreComponent)
        val authApiFactory = AuthApiFactory(coreApiProvider)
        val uiEventsApiFactory = UiEventsApiFactory(coreApiProvider)
        val textContextProvider = TextContextProvider(coreComponent)
        val textResourcesProvider = TextResourcesProvider(coreComponent)
        val textHelperFactory = TextHelperFactory(textContextProvider, textResourcesProvider)
        val ageOptionsProvider = AgeOptionsProvider(coreComponent)
        val profileStoreProvider = ProfileStoreProvider(coreComponent)
        val profileStoreFactory = ProfileStoreFactory(profileStoreProvider)
        val viewModelProvider = AgeRestrictionViewModelProvider(
            authApiFactory,
            uiEventsApiFactory,
            textHelperFactory,
            ageOptionsProvider,
            profileStoreFactory,
        )
        textHelper = TextHelper(coreComponent.context, coreComponent.stringResources)
        // DoubleCheck.provider caches the first instance the provider returns, so every request
        // through this factory gets the same view model.
        viewModelFactory = AppViewModelFactory(DoubleCheck.provider(viewModelProvider))
        analyticsController = coreComponent.analyticsController
        snackbarController = SnackbarController()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        // The screen view is logged only while an activity is attached.
        activity?.let {
            analyticsController.logScreenView(it, getString(R.string.analytics_screen_parental_control_age))
        }
        // This runs on every view creation and replaces any earlier Done or Error state with the
        // options list.
        with(ageViewModel) {
            settingsState.value = DrabeRaState.Options(title = textHelper.getString(R.string.settings_set_pin_select_age), options = ageOptions)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInViewScope {
            ageViewModel.settingsState.onEach {
                when (it) {
                    is DrabeRaState.Options -> {
                        title = it.title
                        // Each action's id is its index in options, so a selection maps back to a
                        // setting by position.
                        val actions = it.options.mapIndexed { index, setting -> selectorAction(index, setting.label) }
                        items = actions
                        // items keeps the actions even when adapter is still null.
                        adapter?.setActions(actions)
                    }
                    DrabeRaState.Done -> close()
                    is DrabeRaState.Error -> {
                        // If the view or its background root is missing, the error is not shown.
                        this@TvAgeSettingsSelectorFragment.view?.findViewById<View>(R.id.guidedstep_background_view_root)?.let { root ->
                            snackbarController.makeSnackbar(root, it.error, NotificationStyles.NotificationType.ALERT)
                        }
                    }
                }
            }.launchIn(lifecycleScope)
        }
    }
}
