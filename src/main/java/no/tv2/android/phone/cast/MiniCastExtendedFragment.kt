/*
 * Shows a strip of skip controls for a cast session: a next-episode area, a skip-intro area and a
 * skip-summary area, each forwarding its click to a CastExtendedViewModel action. onAttach builds
 * the view model's dependencies from the application component, and only then hands over to the
 * base fragment. onCreateView inflates the layout, binds the click handlers and collects three
 * view model flows. Each collector switches one container between VISIBLE and GONE and then
 * recomputes the root's visibility, so the whole fragment collapses when none of the three is
 * shown.
 */
package no.tv2.android.phone.cast

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import base.BaseViewModelFragment
import cast.viewmodel.CastExtendedViewModel
import cast.viewmodel.CastViewModelProvider
import app.factories.HandleProvider
import castviewmodel.ProfilesRemoteUseCase
import cast.viewmodel.SkipButtonState
import app.di6.AppViewModelFactory
import di.ProviderUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.amedia.direktesport.R
import core.CoreApplication

class MiniCastExtendedFragment : BaseViewModelFragment<CastExtendedViewModel>() {
    private lateinit var nextEpisodeContainer: View
    private lateinit var skipIntroContainer: View
    private lateinit var skipSummaryContainer: View

    override fun onAttach(context: Context) {
        // The cast throws ClassCastException if the application object is not a CoreApplication.
        val appComponent = (requireActivity().application as CoreApplication).appComponent
        // Builds the view model dependencies from the application component
        val profilesUseCase = ProfilesRemoteUseCase(appComponent)
        val viewModelProvider = CastViewModelProvider(
            HandleProvider { appComponent.getSessionStateHolder() },
            { appComponent.getUserPreferences() },
            profilesUseCase,
        )
        // Both fields are assigned before super.onAttach runs, so they are already in place when
        // the base class's attach logic executes.
        this.analyticsController = appComponent.getAnalyticsController()
        this.viewModelFactory = AppViewModelFactory(ProviderUtils.doubleCheck(viewModelProvider))
        super.onAttach(context)
    }

    override fun getViewModelClass(): Class<CastExtendedViewModel> = CastExtendedViewModel::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_mini_cast_extended, container, false)

        nextEpisodeContainer = rootView.findViewById(R.id.next_episode_container)
        // Tapping the next-episode area calls dismissSkip, not a separate next-episode action.
        nextEpisodeContainer.setOnClickListener { viewModel.dismissSkip() }

        skipIntroContainer = rootView.findViewById(R.id.skip_intro_container)
        skipIntroContainer.setOnClickListener { viewModel.onSkipIntroClicked() }

        skipSummaryContainer = rootView.findViewById(R.id.skip_summary_container)
        skipSummaryContainer.setOnClickListener { viewModel.onSkipSummaryClicked() }

        // Only SkipButtonState.SHOW makes the container visible; every other state hides it. The
        // collection runs in the view lifecycle scope, so it stops when the view is destroyed, and
        // it starts only after all three lateinit containers have been assigned above.
        viewModel.skipButtonState
            .onEach { state -> observeNextEpisodeState(state == SkipButtonState.SHOW) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.canSkipBack
            .onEach { isVisible -> observeSkipIntroVisible(isVisible) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.canSkipForward
            .onEach { isVisible -> observeSkipSummaryVisible(isVisible) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        return rootView
    }

    private fun observeNextEpisodeState(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        nextEpisodeContainer.visibility = visibility
        updateRootVisibility()
    }

    /**
     * The root is derived from the three container states that the observers have just set. For
     * example, with only skip-intro VISIBLE the root is VISIBLE; once that flow emits false, all
     * three are GONE and the root turns GONE too. If the fragment's view is null, the safe call
     * leaves it untouched.
     */
    private fun updateRootVisibility() {
        val anyVisible = nextEpisodeContainer.visibility == View.VISIBLE ||
            skipIntroContainer.visibility == View.VISIBLE ||
            skipSummaryContainer.visibility == View.VISIBLE
        view?.visibility = if (anyVisible) View.VISIBLE else View.GONE
    }

    private fun observeSkipIntroVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        skipIntroContainer.visibility = visibility
        updateRootVisibility()
    }

    private fun observeSkipSummaryVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        skipSummaryContainer.visibility = visibility
        updateRootVisibility()
    }
}
