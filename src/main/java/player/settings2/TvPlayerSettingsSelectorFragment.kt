/*
 * Shows the TV player settings as a selector with three screens: a main menu, a subtitle list and
 * a quality list. onCreateView reads the arguments written by newInstance and loads them into
 * SettingsViewModel. It then either hands a requested action to the view model or sets an initial
 * Main state. onViewCreated collects the state flow and rebuilds the action list for whichever
 * screen the state holds. Choices come back through SettingsListener callbacks, which forward them
 * to the parent fragment and close the selector.
 */
package player.settings2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.di6.AppViewModelFactory
import app.di6.ApplicationGraph.UserPreferencesSupplier as SettingsDataStore
import app.dratavex.SettingsUseCase as TextHelper
import app.glide.generated.TextStyleApplier
import app.tvselector.SelectorFragment
import core.CoreApplication
import di.ProviderUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.launchInLifecycle
import media.MediaSubtitleTrack
import no.amedia.direktesport.R
import player.settings2.TvTextTrack as TextTrack

class TvPlayerSettingsSelectorFragment : SelectorFragment<SettingsViewModel>(), SettingsViewModel.SettingsListener {
    /**
     * Must be assigned in onAttach before viewModel is first read, because the viewModels delegate
     * builds the view model lazily from this factory.
     */
    lateinit var viewModelFactory: AppViewModelFactory<SettingsViewModel>
    override val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // The application must be a CoreApplication, or this cast throws.
        val appDependencies = (requireActivity().application as CoreApplication).appDependencies
        val dataStore = SettingsDataStore(appDependencies)
        val textHelper = TextHelper(appDependencies)
        val settingsViewModelProvider = SettingsViewModelProvider(dataStore, textHelper)
        // checkNotNull throws IllegalStateException if the context or the resources provider is
        // missing.
        this.resourcesHelper = TextStyleApplier(checkNotNull(appDependencies.getContext()), checkNotNull(appDependencies.getResourcesProvider()))
        this.viewModelFactory = AppViewModelFactory(ProviderUtils.doubleCheck(settingsViewModelProvider))
        super.onAttach(context)
    }

    /**
     * Both selection callbacks forward through a safe cast, so nothing is reported when the parent
     * is not a listener, but the selector still closes.
     */
    override fun onSubtitleSelected(item: MediaSubtitleTrack?) {
        (parentFragment as? TvPlayerSettingsSelectorListener)?.onSubtitleTrackSelected(item)
        this.dismissSelector()
    }

    override fun onQualitySelected(index: Int) {
        (parentFragment as? TvPlayerSettingsSelectorListener)?.onQualitySelected(index)
        this.dismissSelector()
    }

    /**
     * This callback uses a hard cast, so the parent fragment must implement
     * TvPlayerSettingsSelectorListener; it reports a close to the parent.
     */
    override fun onStyleRequested() {
        (parentFragment as TvPlayerSettingsSelectorListener).onSelectorClosed()
        this.dismissSelector()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment for the view model's selection callbacks; this read of viewModel
        // relies on the factory set in onAttach.
        this.viewModel.listener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val result: View = super.onCreateView(inflater, container, savedInstanceState)
        // newInstance always stores the track list, so the non-null assertion holds for fragments
        // built there; the selected track may be null.
        val subtitlesTracks: ArrayList<TextTrack> = requireArguments().getParcelableArrayList<TextTrack>(ARG_SUBTITLE_TRACKS)!!
        val selectedSubtitleTrack : TextTrack? = requireArguments().getParcelable<TextTrack>(ARG_SUBTITLE_SELECTED_TRACK)
        // Zero is the default when newInstance got no openQualitySelector, and it means open the
        // main menu.
        val openQualitySelector: Long = requireArguments().getLong(ARG_OPEN_QUALITY_SELECTOR, 0L)
        this.viewModel.subtitlesTracks = subtitlesTracks
        this.viewModel.selectedTrack = selectedSubtitleTrack
        // Finds the selected track's index by equality; there is no break, so the last match wins,
        // and no match leaves the position unset. E.g. tracks [en, no, sv] with no selected gives
        // 1.
        if (selectedSubtitleTrack != null) {
            val iterator: Iterator<*> = subtitlesTracks.iterator()
            var index = 0
            while (iterator.hasNext()) {
                if (iterator.next() == selectedSubtitleTrack) {
                    this.viewModel.selectedTrackPosition = index
                }
                index++
            }
        }
        // A requested action id goes to selectAction instead of building the main state.
        if (openQualitySelector != 0L) {
            this.viewModel.selectAction(openQualitySelector)
        } else {
            // The subtitle summary is the selected track's display language name, or the disabled
            // text when no track is selected.
            val str = selectedSubtitleTrack?.let { this.viewModel.displayLanguageName(it.language) } ?: this.viewModel.textHelper.formatString(
                R.string.player_subtitles_disabled
            )
            // -1 means automatic; any other value indexes qualityLabels, so 1 picks
            // qualityLabels[1].
            val selectedQualityIndex = this.viewModel.dataStore.getStreamingQuality()
            val settingsState: SettingsState.Main =
                SettingsState.Main(this.viewModel.textHelper.formatString(R.string.player_settings_title), str,
                    if (selectedQualityIndex == -1) viewModel.textHelper.formatString(R.string.quality_automatic) else this.viewModel.qualityLabels[selectedQualityIndex]
                )
            // The collector started in onViewCreated renders this state.
            this.viewModel.state.value = settingsState
        }
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchInLifecycle {
            // Each emitted state sets the title and replaces the whole action list, so the screens
            // swap in place.
            viewModel.state.onEach {
                title = it.title
                titleView?.text = it.title
                when (it) {
                    is SettingsState.Main -> {
                        // On the main menu, the subtitle and quality rows show the current choices
                        // as descriptions, and the stream info row has none.
                        val actions = listOf(
                            selectorAction(
                                id = SELECT_SUBTITLE,
                                titleRes = R.string.player_subtitles_title,
                                iconRes = R.drawable.tv_ic_subtitles,
                                description =  it.subtitlesTrackDescription,
                            ),
                            selectorAction(id = SELECT_QUALITY, titleRes = R.string.quality_title, iconRes = R.drawable.tv_ic_quality, description =  it.qualityDescription),
                            selectorAction(id = SELECT_STREAM_INFO, titleRes = R.string.player_settings_stream_info, iconRes = R.drawable.tv_ic_stream_info),
                        )
                        this@TvPlayerSettingsSelectorFragment.actions = actions
                        categoryState?.setActions(actions)
                    }
                    is SettingsState.Subtitles -> {
                        val currentSubtitlePos = it.selectedTrackPosition
                        val actions = buildList {
                            // The none row uses id -1, so it cannot clash with track row ids,
                            // which are indices from 0; it is checked when no position is set.
                            add(selectorAction(id = NO_SUBTITLE_TRACK, titleRes = R.string.player_settings_subtitles_option_none, checked = currentSubtitlePos == null))
                            addAll(it.tracks.mapIndexed { index: Int, subtitlesTrack: TextTrack ->
                                selectorAction(id = index.toLong(), title = viewModel.displayLanguageName(subtitlesTrack.language), checked = currentSubtitlePos?.let { index == it } ?: false)
                            })
                        }
                        this@TvPlayerSettingsSelectorFragment.actions = actions
                        categoryState?.setActions(actions)
                        // The "none" entry comes first, so track positions are offset by one
                        currentSubtitlePos?.let { binding.actionsList.setSelectedPosition(it + 1) }
                    }
                    is SettingsState.Quality -> {
                        // Row ids are the QUALITY_ constants, so the checked row is the one whose
                        // id equals selectedQualityId; e.g. id 2 (low) is checked and focused at
                        // position 3.
                        val selectedQualityId = it.selectedQualityId
                        val actions = listOf(
                            selectorAction(id = QUALITY_AUTO, titleRes = R.string.quality_automatic, checked = selectedQualityId == QUALITY_AUTO),
                            selectorAction(id = QUALITY_HIGH, titleRes = R.string.quality_high, checked = selectedQualityId == QUALITY_HIGH),
                            selectorAction(id = QUALITY_MEDIUM, titleRes = R.string.quality_medium, checked = selectedQualityId == QUALITY_MEDIUM),
                            selectorAction(id = QUALITY_LOW, titleRes = R.string.quality_low, checked = selectedQualityId == QUALITY_LOW),
                        )
                        this@TvPlayerSettingsSelectorFragment.actions = actions
                        categoryState?.setActions(actions)
                        // Quality ids start at -1 (automatic), so the list position is the id plus one
                        binding.actionsList.setSelectedPosition((selectedQualityId + 1).toInt())
                    }
                }
            }.launchIn(this)
        }
    }

    companion object {
        private const val ARG_SUBTITLE_TRACKS = "arg_subtitle_tracks"
        private const val ARG_SUBTITLE_SELECTED_TRACK = "arg_subtitle_selected_track"
        private const val ARG_OPEN_QUALITY_SELECTOR = "arg_open_quality_selector"

        /**
         * These are the main menu row ids; SELECT_QUALITY is the only one visible outside the
         * class.
         */
        private const val SELECT_SUBTITLE = 101L
        const val SELECT_QUALITY = 102L
        private const val SELECT_STREAM_INFO = 103L
        private const val NO_SUBTITLE_TRACK = -1L

        /**
         * Quality ids run from -1 to 2 in list order, and the position arithmetic in onViewCreated
         * depends on this.
         */
        private const val QUALITY_AUTO = -1L
        private const val QUALITY_HIGH = 0L
        private const val QUALITY_MEDIUM = 1L
        private const val QUALITY_LOW = 2L

        fun newInstance(
            subtitleTracks: List<MediaSubtitleTrack>,
            selectedSubtitleTrack: MediaSubtitleTrack?,
            openQualitySelector: Long? = null,
        ): TvPlayerSettingsSelectorFragment {
            val fragment = TvPlayerSettingsSelectorFragment()
            fragment.arguments = Bundle(1).also {
                // Tracks are converted to TextTrack so they can be stored in the Bundle.
                it.putParcelableArrayList(ARG_SUBTITLE_TRACKS, ArrayList(subtitleTracks.map { item -> item.toTextTrack() }))
                it.putParcelable(ARG_SUBTITLE_SELECTED_TRACK, selectedSubtitleTrack?.toTextTrack())
                // The key is written only when a selector id is given, so otherwise getLong falls
                // back to 0.
                openQualitySelector?.let {
                    idSelector ->
                    it.putLong(ARG_OPEN_QUALITY_SELECTOR, idSelector)
                }
            }
            return fragment
        }
    }
}

/**
 * Copies only language and isCaption into the parcelable TextTrack.
 */
private fun MediaSubtitleTrack.toTextTrack(): TextTrack {
    return TextTrack(language = language, isCaption = isCaption)
}
