/*
 * Shows a countdown dialog for an upcoming event by rendering the states of a CountdownViewModel.
 * onCreate reads the navigation argument stored by newInstance as an UpcomingEvent and gives it
 * and its start time to the view model. onResume and onPause pass through to the view model.
 * onViewCreated collects the state and visibility flows into onState and onLoading, which write
 * through the binding held between onCreateView and onDestroyView. A Hidden state closes the
 * dialog through a back press, and a Play state passes its navigation to the host activity.
 */
package app.ui.fragment2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.c1_2
import core.CoreApplication
import databinding.TvFragmentCountdownBinding
import lifecycle.launchInLifecycle
import ui.fragment.requireNavigation as navigationArgument
import app.fragment.ViewModelDialogFragment
import app.glide2.SumoImageUrl
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.model.ParcelableModel
import navigation3.UpcomingEvent
import app.presentation.UiHelpers
import navigation.NavigationHost as ReplayHost
import app.buffer.table.TableCache
import app.player.replay.CountdownViewModel

class TvCountdownFragment : ViewModelDialogFragment<CountdownViewModel>() {
    companion object Companion {
        fun newInstance(navigation: ParcelableModel): TvCountdownFragment {
            val tvCountdownFragment = TvCountdownFragment()
            // onCreate casts this argument to UpcomingEvent, so passing any other ParcelableModel
            // makes that cast throw a ClassCastException.
            tvCountdownFragment.arguments = bundleOf("navigation" to navigation)
            return tvCountdownFragment
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView; both handlers check for null, so
     * emissions that arrive outside that window are dropped.
     */
    private var binding: TvFragmentCountdownBinding? = null

    /**
     * Set by injectMembers in onAttach, before any state can reach onState.
     */
    @Inject
    lateinit var uiHelpers: UiHelpers

    override val viewModelClass: Class<CountdownViewModel>
        get() = CountdownViewModel::class.java

    private fun onLoading(loading: Boolean) {
        val tvFragmentCountdownBinding = this.binding
        if (tvFragmentCountdownBinding != null) {
            tvFragmentCountdownBinding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    private fun onState(uiState: CountdownViewModel.UiState) {
        when (uiState) {
            is CountdownViewModel.UiState.Idle -> {

            }
            is CountdownViewModel.UiState.Countdown -> {
                val binding = binding
                if (binding != null) {
                    val title = uiState.title
                    binding.textTitle.setText(title)
                    binding.textMetadata.setText(uiState.metadata)
                    // An empty metadata string hides the view instead of leaving a blank line.
                    binding.textMetadata.visibility = if (uiState.metadata.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.textCountdown.setText(uiState.countdown)
                    binding.textCountdownHeader.setText(uiState.countdownHeader)
                    binding.image.contentDescription = title

                    // The tag holds the last image loaded, so repeated Countdown states with the
                    // same image only refresh the text; a new image value triggers a fresh load.
                    if (binding.image.tag != uiState.image) {
                        binding.image.tag = uiState.image
                        uiHelpers.imageConfig().loadSumoImageUrl(
                            binding.image,
                            SumoImageUrl(uiState.image, "identity16x9")
                        )
                    }
                }
            }
            // Nothing happens if activity returns null.
            CountdownViewModel.UiState.Hidden -> activity?.onBackPressedDispatcher?.onBackPressed()
            is CountdownViewModel.UiState.Play -> {
                // A Play state is ignored unless activity is a ReplayHost.
                val replayHost = activity as? ReplayHost
                if (replayHost != null) {
                    replayHost.showNavigation(uiState.navigation)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        val application = requireActivity().application as CoreApplication
        val applicationComponent = application.appComponent
        // Injection runs before super.onAttach, so uiHelpers is ready for every later lifecycle
        // callback.
        PlayerFragmentComponent(TableCache(), c1_2(), applicationComponent, this)
            .injectMembers(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = viewModel
        val first = navigationArgument(this) as UpcomingEvent
        model.navigation = first
        // The start time is copied out as its own field, in addition to the full navigation
        // object.
        model.startTime = first.startTime
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TvFragmentCountdownBinding.inflate(layoutInflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no views alive after destruction and makes later handler
        // calls do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launchInLifecycle(this) {
            // Both flows launch in the same scope, so they start and stop together.
            viewModel.state.onEach { onState(it) }.launchIn(this)
            viewModel.visibility.onEach { onLoading(it) }.launchIn(this)
        }
    }
}
