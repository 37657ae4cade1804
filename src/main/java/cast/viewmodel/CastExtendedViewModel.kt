/*
 * Exposes cast playback UI state to the screen as state flows, kept up to date only between
 * onResume and onPause. onResume starts one parent job with five child collectors: they read the
 * profile's subscription type, reset controls when playback goes inactive, persist the subtitle
 * choice from the receiver's active text tracks, copy skip messages into skipState, and turn
 * skipState into the skip flows on each throttled session emission. The click handlers change
 * skipState or skipButtonState and ask the session manager to seek. onPause cancels the parent
 * job, so every collector stops together.
 */
package cast.viewmodel

import android.text.TextUtils
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.cast2.CastApi
import app.cast3.CastMediaState
import app.content5.UserProfileState
import app.data.SdkLibraryAccess
import app.factories.SessionProfileRepository
import app.flow.throttleLatest
import app.preferences.UserPreferences
import app.ui.BaseViewModel
import com.google.android.exoplayer2.ui.l_2
import com.google.android.gms.cast.MediaTrack
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.launch
import logging.Logger2
import no.tv2.android.domain.entities.CastSkipState
import profile2.MonetizationType

class CastExtendedViewModel(
    private val userProfileStateUseCase: SessionProfileRepository,
    private val dataStore: UserPreferences,
    sdkSession: SdkLibraryAccess
) : BaseViewModel() {

    // region Library
    private val castController: CastApi = sdkSession.findLibrary(CastApi::class.java)
    // endregion

    // region Private
    private var assetId: Long? = null
    /**
     * Latest skip message from the receiver. The skip collector writes it, and the session tick
     * and the click handlers read it. It stays null when no SkipControlsChannel is registered.
     */
    private var skipState: CastSkipState? = null
    /**
     * Parent of every collector started in onResume, so one cancel stops them all.
     */
    private var viewJob: Job? = null
    // endregion

    // region Public
    val isSvod = MutableStateFlow(false)
    /**
     * True only while an Available media state reports an active track.
     */
    val isPlaybackReady = MutableStateFlow(false)
    val canSkipBack = MutableStateFlow(false)
    val canSkipForward = MutableStateFlow(false)
    /**
     * DISMISSED is kept across session ticks and is cleared only by an asset change or by inactive
     * playback, both of which set HIDE.
     */
    val skipButtonState = MutableStateFlow(SkipButtonState.HIDE)
    // endregion

    override fun onResume() {
        resumed = true

        // Cancel the previous job first so that a repeated onResume does not run two sets of
        // collectors.
        viewJob?.cancel()
        viewJob = viewModelScope.launch {

            // Check the subscription type of the user profile
            launch {
                try {
                    // Only the first profile emission is read, so a later profile change shows up
                    // only on the next resume; on failure isSvod keeps its previous value.
                    val userProfile = userProfileStateUseCase.sessionProfileFlow().awaitFirst()
                    isSvod.value = when (userProfile) {
                        is UserProfileState.Logged -> userProfile.subscriptionInfo.accessType == MonetizationType.SVOD
                        is UserProfileState.LoggedOut -> false
                    }
                } catch (exception: Exception) { Logger2.error(exception) }
            }

            // Reset the playback controls when the playback state is no longer active
            launch {
                // Only inactive states act here; active states leave the flows to the other
                // collectors.
                castController.flow.collect { state ->
                    if (!state.active) {
                        skipButtonState.value = SkipButtonState.HIDE
                        canSkipBack.value = false
                        canSkipForward.value = false
                        isPlaybackReady.value = false
                    }
                }
            }

            // Track Media Tracks to store User Preferences for subtitles (language and toggle)
            launch {
                castController.castContext.throttleLatest(250).collect { state ->
                    val seeker = (state as? CastMediaState.Available)

                    // Reset the skip button state when the asset changes
                    val newAssetId = seeker?.assetId?.value
                    // A non-Available state gives a null id, so losing the asset also resets. For
                    // example, going from asset 5 to asset 7 turns a DISMISSED button back into
                    // HIDE.
                    if (this@CastExtendedViewModel.assetId != newAssetId) {
                        skipButtonState.value = SkipButtonState.HIDE
                        this@CastExtendedViewModel.assetId = newAssetId
                    }

                    isPlaybackReady.value = seeker != null && seeker.hasActiveTrack.value
                    if (seeker != null) {
                        // Only text tracks count as subtitles; a null track list skips both
                        // preference writes.
                        val trackList = seeker.mediaTracks?.filter { it.type == MediaTrack.TYPE_TEXT }
                        trackList?.forEach { track ->
                            if (track.id in seeker.activeTrackIds) {
                                // A null or empty language stores a null code. Otherwise the tag
                                // is normalised, so "en-US" is stored as "en-US".
                                val locale = if (TextUtils.isEmpty(track.language)) null else Locale.forLanguageTag(track.language)
                                val languageCode = locale?.toLanguageTag()
                                // Each active text track writes in turn, so with several active
                                // tracks the last one in the list wins.
                                dataStore.persistentPreferences.edit {
                                    putString(KEY_STREAMING_SUBS_LANGUAGE_CODE, languageCode)
                                }
                            }
                        }
                        // When there are no text tracks, the stored enabled flag is left
                        // unchanged.
                        if (trackList != null && trackList.isNotEmpty()) {
                            val captionsEnabled = trackList.any { it.id in seeker.activeTrackIds }
                            l_2.g(dataStore, KEY_STREAMING_SUBS_ENABLED, captionsEnabled)
                        }
                    }
                }
            }

            // Skip Controls
            launch {
                // Only the first registered SkipControlsChannel is followed. If there is none,
                // this child ends and skipState stays null.
                castController.messageCallbacks
                    .filterIsInstance<SkipControlsChannel>()
                    .firstOrNull()
                    ?.skipState
                    ?.collect { skipState = it }
            }

            // Update the skip controls on every tick of the cast session
            launch {
                castController.castSession.throttleLatest(250).collect {
                    // An example with skipCreditsBtnVisible true: HIDE becomes SHOW, but DISMISSED
                    // stays DISMISSED.
                    skipButtonState.value = if (skipButtonState.value == SkipButtonState.DISMISSED) SkipButtonState.DISMISSED else if (skipState?.skipCreditsBtnVisible == true) SkipButtonState.SHOW else SkipButtonState.HIDE
                    // Changes made to skipState by the click handlers appear only on the next
                    // session emission.
                    canSkipBack.value = skipState?.skipIntroBtnVisible == true
                    canSkipForward.value = skipState?.skipSummaryBtnVisible == true
                }
            }
        }
    }

    override fun onPause() {
        viewJob?.cancel()
        resumed = false
    }

    fun onSkipIntroClicked() {
        skipState = skipState?.copy(skipIntroBtnVisible = false)
        // The start time is multiplied by 1000 before the seek, so 90 becomes 90000. The next
        // receiver message replaces the locally hidden flag.
        skipState?.contentStartTime?.let { position -> castController.castSessionManager?.seek((position * 1000).toLong()) }
    }

    fun onSkipSummaryClicked() {
        // The summary skip seeks to the same contentStartTime as the intro skip.
        skipState = skipState?.copy(skipSummaryBtnVisible = false)
        skipState?.contentStartTime?.let { position -> castController.castSessionManager?.seek((position * 1000).toLong()) }
    }

    fun dismissSkip() {
        skipButtonState.value = SkipButtonState.DISMISSED
        // The button stays DISMISSED through later ticks while playback jumps to the video end
        // time.
        skipState?.videoEndTime?.let { castController.castSessionManager?.seek((it * 1000).toLong()) }
    }

    companion object {
        /**
         * Preference keys shared with whatever reads the stored subtitle choice.
         */
        private const val KEY_STREAMING_SUBS_LANGUAGE_CODE = "KEY_STREAMING_SUBS_LANGUAGE_CODE"
        private const val KEY_STREAMING_SUBS_ENABLED = "KEY_STREAMING_SUBS_ENABLED"
    }
}
