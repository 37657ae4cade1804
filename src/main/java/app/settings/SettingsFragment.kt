/*
 * Builds the settings views once per view lifecycle, wires their clicks and switches either to
 * fixed view-model actions or to listener objects that hold the fragment, and renders each
 * published state onto them. Dependencies are injected in onAttach. View references live from
 * onCreateView to onDestroyView and are always read through null-safe calls. The state, share
 * text, storage error and quality option streams are subscribed from onStart to onStop. While
 * render moves a switch itself, renderingToggle is set so the download-network listener does not
 * send that move back as a user choice.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.auth.ui.AuthUIApi
import app.content5.VisibilityState
import app.controllers.NavigationController
import app.notification.SnackbarNotifier
import app.profiles.ui.MelneVexApi
import app.quality.QualitySelectionEvent
import app.settings.SettingsAction.OpenColophonAction
import app.settings.SettingsAction.OpenHelpAction
import app.settings.SettingsAction.OpenLicensesAction
import app.settings.SettingsAction.OpenSolneVanAction
import app.settings.SettingsAction.DismissAction
import app.settings.SettingsAction.LogoutAction
import app.settings.SettingsAction.SwitchDownloadNetworkAction
import app.settings.binding.SettingsToggleBinding
import base.BaseViewModelFragment
import core.CoreApplication
import events.EventApi
import io.reactivex.disposables.CompositeDisposable
import no.amedia.direktesport.R
import settingsbinding.ParentalControlBinding
import ui.snackbar.NotificationStyles.NotificationType

/**
 * The phone settings screen: account, playback and download options, parental control and the
 * links to help, terms and privacy. Every user choice goes to the view model as a
 * [SettingsAction]; the screen renders each [SettingsState] it publishes.
 */
class SettingsFragment : BaseViewModelFragment<SettingsViewModel>() {

    /**
     * Set by SettingsComponent.injectMembers in onAttach; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigationController: NavigationController
    lateinit var snackbarController: SnackbarNotifier
    lateinit var authUIApi: AuthUIApi
    lateinit var authUIEventsApi: EventApi
    lateinit var profilesFeature: MelneVexApi

    /**
     * Holds the view-model subscriptions made in onStart; clear() in onStop disposes them and
     * leaves the container usable for the next onStart.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment keeps no views after its
     * view is gone; while they are null every null-safe use does nothing.
     */
    private var contentLayout: View? = null
    private var appMetadataText: TextView? = null
    private var appMetadataDateText: TextView? = null
    private var colophonContainer: View? = null
    private var colophonEditorText: TextView? = null
    private var accountTitleText: TextView? = null
    private var userNameText: TextView? = null
    private var userInfoText: TextView? = null
    private var qualityContainer: View? = null
    private var qualitySubtitleText: TextView? = null
    private var privacyContainer: View? = null
    private var privacyTitleText: TextView? = null
    private var devSettingsContainer: View? = null
    private var solneVanContainer: View? = null
    private var loginContainer: View? = null
    private var logoutContainer: View? = null
    private var bingeRow: SettingsToggleBinding? = null
    private var downloadNetworkRow: SettingsToggleBinding? = null
    private var downloadStorageRow: SettingsToggleBinding? = null
    private var parentalRow: SettingsToggleBinding? = null
    /**
     * True only while renderToggle writes a switch itself; the download-network listener reads it
     * to ignore that write.
     */
    private var renderingToggle = false

    override fun getViewModelClass(): Class<SettingsViewModel> = SettingsViewModel::class.java

    override fun onAttach(context: Context) {
        // The application must be a CoreApplication, or this cast throws ClassCastException.
        val dependencies = (requireActivity().application as CoreApplication).appDependencies
        // Injection runs before super.onAttach, so the lateinit fields are already set when the
        // base class's attach work runs.
        SettingsComponent(dependencies).injectMembers(this)
        super.onAttach(context)
    }

    /** The context the screen's dialogs are built on. */
    fun getHostContext(): Context = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment adds the returned view to container itself.
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        contentLayout = view.findViewById(R.id.layout_content)
        appMetadataText = view.findViewById(R.id.text_app_metadata)
        appMetadataDateText = view.findViewById(R.id.text_app_metadata_date)
        colophonContainer = view.findViewById(R.id.container_colophon)
        colophonEditorText = view.findViewById(R.id.colophon_editor)
        accountTitleText = view.findViewById(R.id.text_title_account)
        userNameText = view.findViewById(R.id.text_user)
        userInfoText = view.findViewById(R.id.text_user_info)
        qualityContainer = view.findViewById(R.id.container_quality)
        qualitySubtitleText = view.findViewById(R.id.text_quality_subtitle)
        privacyContainer = view.findViewById(R.id.container_privacy)
        privacyTitleText = view.findViewById(R.id.text_privacy_title)
        devSettingsContainer = view.findViewById(R.id.container_dev_settings)
        solneVanContainer = view.findViewById(R.id.container_solne_van)
        loginContainer = view.findViewById(R.id.container_login)
        logoutContainer = view.findViewById(R.id.container_logout)

        bingeRow = SettingsToggleBinding.bind(view, R.id.container_binge, R.id.switch_binge, R.id.text_binge_subtitle)
        downloadNetworkRow = SettingsToggleBinding.bind(
            view, R.id.container_download_network, R.id.switch_download_network, R.id.text_download_network_subtitle
        )
        downloadStorageRow = SettingsToggleBinding.bind(
            view, R.id.container_download_storage, R.id.switch_download_storage, R.id.text_download_storage_subtitle
        )
        parentalRow = SettingsToggleBinding.bind(view, R.id.container_parental, R.id.switch_parental, R.id.text_parental_subtitle)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows toggle their switch; the switches report to the view model.
        listOfNotNull(bingeRow, downloadNetworkRow, downloadStorageRow).forEach { row ->
            row.rowView.setOnClickListener { row.switchView.toggle() }
        }
        // The binge and storage switches get listener objects that are given the fragment; the
        // network switch is handled inline below.
        bingeRow?.switchView?.setOnCheckedChangeListener(MainSwitchListener(this))
        downloadStorageRow?.switchView?.setOnCheckedChangeListener(OptionSwitchListener(this))
        // A change made by renderToggle arrives here too; the flag check keeps it from being sent
        // as a SwitchDownloadNetworkAction.
        downloadNetworkRow?.switchView?.setOnCheckedChangeListener { _, checked ->
            if (!renderingToggle) viewModel.onUserEvent(SwitchDownloadNetworkAction(checked))
        }
        parentalRow?.let { row ->
            // The parental listener decides itself whether a change came from the user and asks
            // for confirmation before switching it off.
            row.switchView.setOnCheckedChangeListener(ParentalControlListener(ParentalControlBinding.bind(row.rowView), this))
            row.rowView.setOnClickListener { row.switchView.toggle() }
        }

        // These rows only hand a fixed action to the view model.
        qualityContainer?.setOnClickListener { viewModel.onUserEvent(OpenColophonAction) }
        privacyContainer?.setOnClickListener { viewModel.onUserEvent(DismissAction) }
        // The developer settings (shown only where they are enabled) are what OpenLicensesAction opens.
        devSettingsContainer?.setOnClickListener { viewModel.onUserEvent(OpenLicensesAction) }
        solneVanContainer?.setOnClickListener { viewModel.onUserEvent(OpenSolneVanAction) }
        logoutContainer?.setOnClickListener { viewModel.onUserEvent(LogoutAction) }
        view.findViewById<View>(R.id.container_help)?.setOnClickListener { viewModel.onUserEvent(OpenHelpAction) }
        // Terms and login share NavigationClickListener and are told apart by the number passed
        // with the fragment: 0 for terms, 1 for login.
        view.findViewById<View>(R.id.container_terms)?.setOnClickListener(NavigationClickListener(this, 0))
        loginContainer?.setOnClickListener(NavigationClickListener(this, 1))
        // A long press on the version line shares the app details (for support).
        appMetadataText?.setOnLongClickListener(ResetLongClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        with(viewModel) {
            // Each stream feeds one screen method; the subscriptions last only until onStop clears
            // them.
            disposables.add(_stateSubject.subscribe { render(it) })
            disposables.add(shareTextSubject.subscribe { share(it) })
            disposables.add(storageErrorSubject.subscribe { showError(it) })
            disposables.add(qualityOptionsSubject.subscribe { showQualityOptions(it) })
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the parental control status (the last source of the state), also on
        // the way back from the parental screens opened from here.
        viewModel.settingsStateUseCase.switchRelay.accept(true)
    }

    override fun onStop() {
        // Clearing before super.onStop stops render, share, error and dialog calls as soon as the
        // fragment stops.
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        // Dropping the references lets the destroyed view hierarchy be collected while the
        // fragment object itself lives on, e.g. on the back stack.
        contentLayout = null
        appMetadataText = null
        appMetadataDateText = null
        colophonContainer = null
        colophonEditorText = null
        accountTitleText = null
        userNameText = null
        userInfoText = null
        qualityContainer = null
        qualitySubtitleText = null
        privacyContainer = null
        privacyTitleText = null
        devSettingsContainer = null
        solneVanContainer = null
        loginContainer = null
        logoutContainer = null
        bingeRow = null
        downloadNetworkRow = null
        downloadStorageRow = null
        parentalRow = null
        super.onDestroyView()
    }

    private fun render(state: SettingsState) {
        appMetadataText?.text = state.appMetatada
        appMetadataDateText?.text = state.appMetadataTime
        colophonEditorText?.text = state.colophonEditorText
        // The colophon block shows only when the editor text is non-empty.
        colophonContainer?.isVisible = state.colophonEditorText.isNotEmpty()

        // An empty quality means none is chosen, so the disabled text shows.
        qualitySubtitleText?.text = if (state.defaultQuality.isEmpty()) {
            getString(R.string.settings_streaming_quality_disabled)
        } else {
            // E.g. a defaultQuality of "1080p" gives the enabled text formatted with "1080p".
            getString(R.string.settings_streaming_quality_enabled, state.defaultQuality)
        }

        // The download rows pass 0 for both texts, so their subtitles keep the layout's text
        // whatever the switch shows.
        renderToggle(bingeRow, state.bingeSwitch, R.string.settings_binge_watching_enabled, R.string.settings_binge_watching_disabled)
        renderToggle(downloadNetworkRow, state.downloadsNetworkSwitch, 0, 0)
        renderToggle(downloadStorageRow, state.downloadsSdSwitch, 0, 0)
        renderToggle(parentalRow, state.parentalSwitch, R.string.settings_parental_enabled, R.string.settings_parental_disabled)

        accountTitleText?.isVisible = state.isLoggedIn
        userNameText?.isVisible = state.isLoggedIn
        userNameText?.text = state.subscriptionName
        // The e-mail line needs both a login and a non-empty e-mail; a logged-in state with a null
        // or empty e-mail hides it.
        userInfoText?.isVisible = state.isLoggedIn && !state.email.isNullOrEmpty()
        userInfoText?.text = state.email
        // Login and logout rows are driven by the same flag in opposite ways, so exactly one of
        // them shows.
        loginContainer?.isVisible = !state.isLoggedIn
        logoutContainer?.isVisible = state.isLoggedIn

        devSettingsContainer?.isVisible = state.devSettingsEnabled
        solneVanContainer?.isVisible = state.solneVan.solneVanEnabled
        privacyTitleText?.text = state.tacOrPrivacyTitle
        // Content stays hidden until the first state has filled it.
        contentLayout?.isVisible = true
    }

    /**
     * Hidden rows are gone; visible ones show the switch position without calling the listener
     * back. A zero text id leaves the subtitle as the layout has it.
     */
    private fun renderToggle(row: SettingsToggleBinding?, state: VisibilityState, enabledText: Int, disabledText: Int) {
        // A null row, as after onDestroyView, is skipped.
        row ?: return
        when (state) {
            VisibilityState.Hidden -> row.rowView.isVisible = false
            is VisibilityState.Visible -> {
                row.rowView.isVisible = true
                // E.g. a checked switch with enabled=false: the flag is set, the switch unchecked,
                // then the flag reset, so only this write is masked from the listener.
                if (row.switchView.isChecked != state.enabled) {
                    renderingToggle = true
                    row.switchView.isChecked = state.enabled
                    renderingToggle = false
                }
                val text = if (state.enabled) enabledText else disabledText
                // subtitleView is read null-safely, so a row bound without a subtitle view still
                // shows its switch.
                if (text != 0) row.subtitleView?.setText(text)
            }
        }
    }

    private fun share(text: String) {
        // Offers the text to any app that accepts plain text, through the system chooser with no
        // title.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, null))
    }

    private fun showError(message: String) {
        // An error that arrives after the view is gone is dropped.
        val view = view ?: return
        // Passes an empty action text and the warning type.
        snackbarController.makeSnackbar(view, message, "", NotificationType.WARNING)
    }

    /**
     * The list starts with Automatic, whose stored quality index is -1, so a list position is the
     * index plus one.
     */
    private fun showQualityOptions(event: QualitySelectionEvent) {
        // Created once per dialog; it receives false and the stored index of the chosen quality.
        val onSelected = NotifyIntegerChangeListener(this)
        AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(event.qualities, event.selectedQuality + 1) { dialog, which ->
                onSelected(false, which - 1)
                // The dialog closes on the first tap and has no confirm button, so the tap itself
                // is the choice.
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun create(): SettingsFragment = SettingsFragment()
    }
}
