/*
 * Serves a playback license that is fetched again once a time-to-live has run out. getValidLicense
 * checks a time mark; if it has passed, it resets the mark and calls refreshLicense.
 * refreshLicense sets the state flow to Idle, requests a new playback response, and parses the
 * license of the stream with the same url. getValidLicense then suspends until the flow holds
 * Available or Unavailable, and stores the result for the license property.
 */
package playback.license

import kotlin.time.TimeMark
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import logging.Logger2
import playback2.AdProvider
import playback2.PlaybackInfoItem
import playback2.PlaybackLicense
import playback2.PlaybackLoader
import playback2.StreamingProtocol
import app.context2.ElapsedTimeKt
import app.asset.resolver.LicenseParserUseCase as PlaybackLicenseParserUseCase
import app.asset.resolver.PlaybackRequestLambda
import app.asset.resolver.PlaybackRequestUseCase

class DynamicPlaybackInfo(
    override val type: StreamingProtocol,
    override val url: String,
    initialLicense: PlaybackLicense,
    private val playbackRequestUseCase: PlaybackRequestUseCase,
    private val playbackLicenseParserUseCase: PlaybackLicenseParserUseCase,
    private val timeMarkProvider: ElapsedTimeKt,
    private val playbackTime: Long,
    private val licenseTtlMillis: Long,
    private val playbackSessionId: String? = null,
    override val adTechnology: AdProvider,
) : PlaybackInfoItem, PlaybackLoader {

    override val license: PlaybackLicense?
        get() = currentLicense

    private var currentLicense: PlaybackLicense? = null
    private val licenseState = MutableStateFlow<LicenseState>(LicenseState.Available(initialLicense))
    /**
     * The first refresh is due licenseTtlMillis after construction; with 60000, the initial
     * license is returned unchanged for the first minute.
     */
    private var licenseTimeMark: TimeMark = timeMarkProvider.markAfter(licenseTtlMillis)

    init {
        Logger2.log("Using dynamic PlaybackInfo. License should update if the last request was more than $licenseTtlMillis ms ago.")
        currentLicense = initialLicense
    }

    override suspend fun getValidLicense(): PlaybackLicense? {
        Logger2.log("Checking for valid license. [${licenseTimeMark.elapsedNow()}]")

        if (licenseTimeMark.hasPassedNow()) {
            // The mark is reset before the request, so a call arriving during the refresh skips
            // refreshing and waits on the flow.
            licenseTimeMark = timeMarkProvider.markAfter(licenseTtlMillis)

            Logger2.log("License passed threshold. Requesting a new license. [$this]")
            refreshLicense()
        }
        // Waits until the state holds a license result, skipping the idle state.
        return licenseState.filterIsInstance<LicenseState.HasLicense>().firstOrNull()?.license.also {
            // An Unavailable state stores null, so the license property then reports null too.
            currentLicense = it
        }
    }

    suspend fun refreshLicense() {
        val drmToken: List<String>? = if (adTechnology == AdProvider.YOSPACE) listOf("yospace") else null
        // Setting Idle first makes waiting callers suspend until this refresh ends, rather than
        // getting the previous license.
        licenseState.value = LicenseState.Idle
        val response = playbackRequestUseCase.receivePlaybackResponse(
            PlaybackRequestLambda(this.playbackRequestUseCase, this.playbackTime, drmToken, this.playbackSessionId)
        )
        // A missing stream, a missing license or a null parse result all end in Unavailable.
        val stream = response.playback?.streams?.firstOrNull { it.url == url }
        licenseState.value = stream
            ?.license
            ?.let { playbackLicenseParserUseCase.toLicenseInfo(it) }
            .let {
                if (it == null) {
                    LicenseState.Unavailable
                } else {
                    LicenseState.Available(it)
                }
            }
    }

    /**
     * [LicenseState] encompasses all states of the license being refreshed.
     */
    sealed class LicenseState {
        /**
         * Idle alone lacks this interface, which lets getValidLicense skip it.
         */
        sealed interface HasLicense {
            val license: PlaybackLicense?
        }

        object Idle : LicenseState()
        object Unavailable : LicenseState(), HasLicense {
            override val license: PlaybackLicense?
                get() = null
        }

        data class Available(override val license: PlaybackLicense) : LicenseState(), HasLicense
    }
}
