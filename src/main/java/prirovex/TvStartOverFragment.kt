/*
 * Shows the start-over screen for the Content in the "navigation" argument. onAttach injects the
 * dependencies before anything reads them. onCreate reads the argument, attaches the activity
 * background and builds the rows adapter. It also hands the content to the view model and starts
 * the fetch. onViewCreated collects five view-model flows: the start-over state rebuilds the rows,
 * and the others drive the progress bar, snackbars and error dialogs. Clicks in both presenters
 * launch play use cases in the coroutine scope that m_2.m returns for the view model.
 */
package prirovex

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.c1_2
import androidx.fragment.app.viewModels
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.activity.m_2
import app.buffer.table.TableCache
import app.content4.Content
import app.content5.CallToAction
import app.context2.DeviceInfo
import app.di6.AppViewModelFactory
import app.drawable.ProgressDrawable
import app.glide2.SumoImageLoader
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.snackbar.SnackbarController
import app.startover.PlayAsset
import app.startover.PlayAtPosition
import app.startover.PlayChannelById
import app.startover.StartOverInitializer
import app.startover.StartOverState
import app.startover.StartOverViewModel
import app.startover2.StartOverAdapter
import app.ui5.BrowseFragment
import core.CoreApplication
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import lifecycle.launchAndRepeatWithViewLifecycle
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.EpgItem
import no.tv2.android.ui.customview.Tv2Button
import ui.binding.StartOverHeaderBinding
import ui.snackbar.NotificationStyles

/**
 * TV start-over screen for the Content passed in the "navigation" argument, the TV twin of
 * app.startover2.StartOverFragment on the same StartOverViewModel: a header row with the programme
 * and its two play buttons (or its calls to action), then one row per programme of the channel,
 * over the programme's poster as the activity background.
 */
class TvStartOverFragment : BrowseFragment(), StartOverAdapter.StartOverListener {

    /**
     * Set by injectFragment in onAttach; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: AppViewModelFactory<StartOverViewModel>
    lateinit var deviceInfo: DeviceInfo
    lateinit var uiHelpers: UiHelpers
    lateinit var snackbarController: SnackbarController
    lateinit var displayErrorHelper: DisplayErrorHelper

    /**
     * Created lazily through viewModelFactory on first access, which happens in onCreate when the
     * presenters are built, so injection must have run by then.
     */
    val viewModel: StartOverViewModel by viewModels { viewModelFactory }

    /** The activity's background, which shows the programme's poster. */
    var backgroundManager: BackgroundManager? = null

    /** The poster set on the background, shaded by [backgroundProgress]. */
    var shadowedBitmapDrawable: ProgressDrawable? = null

    /**
     * Its root view is set in onViewCreated and cleared in onDestroyView, so it never keeps a
     * destroyed view hierarchy.
     */
    private val progressBarManager = ProgressBarManager()
    /**
     * Assigned in onCreate; the selection listener and the state collector in onViewCreated both
     * read it, so they rely on onCreate having run first.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter

    /** The poster-shown event is logged once per fragment instance, on the first bound state. */
    private var posterShownPending = true

    /** The row selected last; 0 is the header. */
    private var selectedRow = 0

    /**
     * 0 while the header row is selected and 1 once a programme below it is, so the poster is
     * shaded as the programme list comes up.
     */
    fun backgroundProgress(): Float = if (selectedRow > 0) 1f else 0f

    /** Injection must finish before onCreate, which reads uiHelpers to build the presenters. */
    override fun onAttach(context: Context) {
        // Throws ClassCastException when the application is not a CoreApplication.
        val coreApplication = requireActivity().application as CoreApplication
        FragmentComponent(TableCache(), c1_2(), coreApplication.appDependencies, this).injectFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument fails with a NullPointerException from !!, and a Parcelable of
        // another type fails the cast; the screen cannot start without its content.
        val content = requireArguments().getParcelable<Parcelable>("navigation")!! as Content
        // One BackgroundManager exists per activity; the isAttached check attaches it only once,
        // also when a second instance of this fragment is created in the same activity.
        backgroundManager = BackgroundManager.getInstance(requireActivity()).apply {
            if (!isAttached) attach(requireActivity().window)
        }
        // Presenters are chosen by the row's class: StartOverHeaderRow gets the header presenter
        // and EpgItem the programme presenter; no presenter is registered for any other class.
        val selector = ClassPresenterSelector()
        selector.addClassPresenter(StartOverHeaderRow::class.java, ActionsPresenter(requireContext(), viewModel, uiHelpers, this))
        selector.addClassPresenter(EpgItem::class.java, ProgramPresenter(requireContext(), viewModel))
        rowsAdapter = ArrayObjectAdapter(selector)
        adapter = rowsAdapter
        // indexOf returns -1 for a row not in the adapter, which is coerced to 0, so the poster is
        // unshaded again. Example: selecting the third programme gives index 3 and progress 1.
        setOnItemViewSelectedListener(BaseOnItemViewSelectedListener<Any> { _, _, _, row ->
            selectedRow = rowsAdapter.indexOf(row).coerceAtLeast(0)
            shadowedBitmapDrawable?.setProgress(backgroundProgress())
        })
        viewModel.navigation = content
        viewModel.fetchStartOverState()
        StartOverInitializer(m_2.m(viewModel), viewModel).initialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBarManager.setRootView(view as ViewGroup)
        // All collectors are launched into the one scope this block gives, so they start and stop
        // together.
        launchAndRepeatWithViewLifecycle {
            viewModel.uiStartOverDataFlow.onEach { state ->
                when (state) {
                    is StartOverState.DefaultState -> {
                        // The header with the two play buttons, then the programmes.
                        bindStartOverData(state.startOverData)
                        // The header is always added at index 0 and the programmes follow it. With
                        // 3 programmes, indexes 1 to 3 hold them, which keeps the "0 is the
                        // header" rule of selectedRow.
                        rowsAdapter.clear()
                        rowsAdapter.add(StartOverHeaderRow(state.startOverData))
                        rowsAdapter.addAll(rowsAdapter.size(), state.list)
                    }
                    is StartOverState.NoAccess -> {
                        // Without access, only the header with its calls to action is shown.
                        bindStartOverData(state.startOverData)
                        // No programme rows are added here, so only index 0 can be selected and
                        // the poster stays unshaded.
                        rowsAdapter.clear()
                        rowsAdapter.add(StartOverHeaderRow(state.startOverData, state.actions))
                    }
                    is StartOverState.EmptyState -> Unit
                }
            }.launchIn(this)
            viewModel.liveState.onEach { loading ->
                if (loading) progressBarManager.show() else progressBarManager.hide()
            }.launchIn(this)
            // Without a view there is no root to anchor the snackbar, so the message is dropped.
            viewModel.state.onEach { message ->
                this@TvStartOverFragment.view?.let { root ->
                    snackbarController.makeSnackbar(root, message, NotificationStyles.NotificationType.ALERT)
                }
            }.launchIn(this)
            // Errors from errorState are shown without a retry action; those from uiState below
            // come with StartOverRetryAction.
            viewModel.errorState.onEach { error ->
                displayErrorHelper.displayError(errorMessageType = error)
            }.launchIn(this)
            viewModel.uiState.onEach { error ->
                displayErrorHelper.displayError(StartOverRetryAction(this@TvStartOverFragment), errorMessageType = error)
            }.launchIn(this)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        // resumed is cleared before super.onPause; onResume instead delegates to
        // viewModel.onResume after super.
        viewModel.resumed = false
        super.onPause()
    }

    override fun onDestroyView() {
        progressBarManager.setRootView(null)
        super.onDestroyView()
    }

    override fun onCallToActionClicked(playbackAction: CallToAction) {
        viewModel.onUserCallToAction(playbackAction)
    }

    override fun playById(assetId: Long, epgTimestamp: Long?) {
        // With an EPG timestamp the asset plays from that position; without one, PlayAsset plays
        // it by id alone.
        if (epgTimestamp != null) {
            m_2.m(viewModel).launch { PlayAtPosition(viewModel, assetId, epgTimestamp).play() }
        } else {
            m_2.m(viewModel).launch { PlayAsset(viewModel, assetId).play() }
        }
    }

    override fun onStartOverProgramSelected(programId: Long, date: OffsetDateTime) {
        m_2.m(viewModel).launch { PlayChannelById(this, viewModel, programId, date).play() }
    }

    private fun bindStartOverData(startOverData: app.startover.UiStartOver) {
        // The flag is cleared after the first log, so a later state emission, such as after a call
        // to action, does not log again.
        if (posterShownPending) {
            analyticsController.logPosterShown(
                startOverData.title,
                getString(R.string.analytics_value_poster_startover)
            )
            posterShownPending = false
        }
        startOverData.image?.let { image ->
            val url = SumoImageLoader.UrlBuilder.buildImageUrl(deviceInfo.screenWidth, deviceInfo.screenHeight, image, "identity16x9")
            // The image URL is built for the full screen size, and the image is loaded at that
            // same width and height; PosterImageCallback receives the result.
            uiHelpers.imageConfig().loadImageUrl(
                url.build().toString(),
                PosterImageCallback(this),
                false,
                0f,
                deviceInfo.screenWidth,
                deviceInfo.screenHeight
            )
        }
    }

    /**
     * The header row: channel logo, programme title and either the two play buttons (live, and
     * from the start) or one button per call to action.
     */
    inner class ActionsPresenter(
        context: Context,
        val startOverViewModel: StartOverViewModel,
        val uiHelpers: UiHelpers,
        val actionListener: StartOverAdapter.StartOverListener,
    ) : RowPresenter() {

        private val inflater = LayoutInflater.from(context)

        init {
            // No row header is drawn; the header row shows its own logo and title instead.
            headerPresenter = null
        }

        /**
         * The default select effect is off, so the row is not dimmed when it loses selection.
         */
        override fun isUsingDefaultSelectEffect() = false

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
            HeaderViewHolder(StartOverHeaderBinding.inflate(inflater, parent, false))

        override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any) {
            super.onBindRowViewHolder(vh, item)
            // The cast holds because the selector maps only StartOverHeaderRow to this presenter.
            val row = item as StartOverHeaderRow
            val binding = (vh as HeaderViewHolder).binding
            val startOver = row.startOver
            startOver.channelIcon?.let { uiHelpers.imageConfig().loadImageUrl(binding.logo, it, false) }
            startOver.channelName?.let { binding.logo.contentDescription = it }
            binding.title.text = startOver.title
            // Buttons of an earlier bind are removed first, so rebinding does not stack them.
            binding.frameActionsFlow.referencedIds
                .map { binding.root.findViewById<View?>(it) }
                .forEach {
                    // Each call-to-action button is added to both the flow and the root layout, so
                    // it is removed from both.
                    binding.frameActionsFlow.removeView(it)
                    binding.root.removeView(it)
                }
            // An empty action list means the viewer has access: the play buttons are shown and
            // focus starts on playing from now.
            if (row.actions.isEmpty()) {
                binding.layoutPlay.isVisible = true
                binding.playFromNow.setOnClickListener(StartOverLiveClickListener(this, startOver, this@TvStartOverFragment))
                binding.playFromStart.setOnClickListener(StartOverPosterClickListener(this, startOver, this@TvStartOverFragment))
                binding.playFromNow.requestFocus()
            } else {
                binding.layoutPlay.isGone = true
                // The first action gets the primary style and all others the secondary one.
                // Example: three actions give primary, secondary, secondary.
                row.actions.forEachIndexed { index, action ->
                    val button = Tv2Button(
                        android.view.ContextThemeWrapper(
                            binding.root.context,
                            if (index == 0) R.style.Sumo_Button_Primary_SeldenixPrimary else R.style.Sumo_Button_Secondary_SeldenixSecondary
                        ),
                        null,
                        0
                    ).apply {
                        // The flow tracks its views by id, so each button needs a unique one.
                        id = ViewCompat.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                        text = action.text
                        setOnClickListener { actionListener.onCallToActionClicked(action) }
                    }
                    // The button is added to the ConstraintLayout first, since a Flow only lays
                    // out views that are children of its own parent layout.
                    binding.root.addView(button)
                    binding.frameActionsFlow.addView(button)
                }
            }
        }

        inner class HeaderViewHolder(val binding: StartOverHeaderBinding) : RowPresenter.ViewHolder(binding.root)
    }

    /** One programme of the channel: "HH:mm - title"; a click plays the channel from its air time. */
    class ProgramPresenter(
        context: Context,
        val viewModel: StartOverViewModel,
    ) : RowPresenter() {

        private val inflater = LayoutInflater.from(context)
        /**
         * 24-hour time. Example: an air time of 14:05 with title "News" shows "14:05 - News".
         */
        private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        init {
            headerPresenter = null
        }

        override fun isUsingDefaultSelectEffect() = false

        override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
            val view = inflater.inflate(R.layout.item_startover, parent, false)
            // Focusable so the remote can select the row and click it.
            view.isFocusable = true
            return ProgramViewHolder(view)
        }

        override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any) {
            super.onBindRowViewHolder(vh, item)
            val epgItem = item as EpgItem
            (vh as ProgramViewHolder).programButton.text = "${epgItem.airTime.format(timeFormatter)} - ${epgItem.title}"
            // The listener is set again on every bind, so a recycled holder plays the programme it
            // now shows.
            vh.view.setOnClickListener {
                m_2.m(viewModel).launch {
                    // Plays the programme's channel from the programme's air time, not the
                    // programme asset itself.
                    PlayChannelById(this, viewModel, epgItem.channelId, epgItem.airTime).play()
                }
            }
        }

        class ProgramViewHolder(view: View) : RowPresenter.ViewHolder(view) {
            val programButton: TextView = view.findViewById(R.id.program_btn)
        }
    }
}
