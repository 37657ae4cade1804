/*
 * Turns a playback lookup Result into a LoadResult the caller can act on: playable data, an error
 * dialog, a countdown, or nothing. processResult branches on the result's type, and several
 * branches first run a user step (login, phone verification, parental PIN or seldenix), then
 * process result.load() again recursively, so one call can chain several loads. Fetch errors go
 * through resolveErrorResult, which maps the PlaybackError via resolvePlaybackFetchError and sends
 * an analytics warning whenever a dialog is built. Dialog contents come from resolveError in the
 * companion object, and the isLoggedIn flag picks between ErrorDialog and ErrorFallbackDialog.
 */
package app.factories2

import android.os.Bundle
import app.dialog2.ErrorMessage
import app.exception.MessageException
import app.exception.PlainException
import app.model.Setup
import app.parental.control.ParentalMetadata
import app.playback.model.PlaybackError
import app.playback3.PlaybackOverridePositionExtra
import app.result.ErrorResult
import app.result.Result
import app.glide.generated.StringFormatter
import analytics.AnalyticsController
import asset.result.AssetPlayback
import asset.result.ContentIdPlayback
import asset.result.EmptyPlayback
import asset.result.PlaybackFetchError
import oy.ParentalAllowedFlow
import oy.ParentalResultFlow
import oy.PhoneVerificationResultFlow
import oy.PhoneVerifiedFlow
import oy.PlayerErrorHandler
import kotlinx.coroutines.flow.first
import logging.Logger2
import navigation2.NavigationAction
import navigation2.NavigationEvent
import no.amedia.direktesport.R
import player.state.PlaybackPosition
import playback.PlaybackDataHolder
import playback.PlaybackMarker
import playback.state.copyWithStartPosition
import playback2.PlaybackData

/**
 * recoverableErrorHandler supplies the login use case, navigation controller, UI event stream, its
 * own text helper and seldenix resolution; the separate textHelper here is only used to format
 * analytics messages.
 */
class AssetResultProcessor(
    private val recoverableErrorHandler: PlayerErrorHandler,
    private val textHelper: StringFormatter,
    private val analyticsController: AnalyticsController,
    private val setup: Setup,
) {

    /**
     * Each flag affects one branch only: broadcastIsPlaying goes to the parental control screen,
     * allowAdTagLoad to the data filter, silent to fetch-error handling, and isLoggedIn to the
     * choice of dialog type.
     */
    suspend fun processResult(
        result: Result,
        isLoggedIn: Boolean = false,
        broadcastIsPlaying: Boolean = false,
        allowAdTagLoad: Boolean = true,
        silent: Boolean = false,
    ): LoadResult {
        // Branches are tested top to bottom, so a result that matches more than one of these types
        // takes the earliest branch.
        return when (result) {
            is AssetPlayback -> {
                // Suspends while the login screen may be shown; if login fails, nothing is
                // reloaded.
                val canProceed = recoverableErrorHandler.loginUseCase.login(showLoginScreen = true)
                if (!canProceed) {
                    return LoadResult.Empty
                }
                // The reloaded result is processed again as logged in, with no broadcast and ad tags
                // allowed, while silent falls back to its default.
                processResult(
                    result = result.load(),
                    isLoggedIn = true,
                    broadcastIsPlaying = false,
                    allowAdTagLoad = true,
                )
            }
            is EmptyPlayback -> {
                // Asks navigation to open phone verification, then waits on the UI event stream
                // for its outcome.
                recoverableErrorHandler.navigationController.publishEvent(
                    NavigationEvent(NavigationAction.PHONE_VERIFICATION),
                    false,
                )
                // first() suspends until the verification flow emits, so this call does not return
                // until the user has answered.
                val verified = PhoneVerifiedFlow(
                    PhoneVerificationResultFlow(
                        upstream = recoverableErrorHandler.uiEventsApi.events().flow(),
                    ),
                ).first()

                if (!verified) {
                    LoadResult.Empty
                } else {
                    // isLoggedIn is not passed and falls back to false, so an error in the
                    // reloaded result becomes an ErrorFallbackDialog.
                    processResult(
                        result = result.load(),
                        broadcastIsPlaying = false,
                        allowAdTagLoad = true,
                    )
                }
            }
            is ContentIdPlayback -> {
                // A null contentId is formatted into the age limit message as an empty string.
                recoverableErrorHandler.navigationController.showParentalControl(
                    parentalMetadata = ParentalMetadata(
                        customMessage = recoverableErrorHandler.textHelper.formatString(
                            R.string.pin_video_age_limit,
                            result.contentId.orEmpty(),
                        ),
                        needPinToConsumeContent = true,
                    ),
                    contentType = broadcastIsPlaying,
                )
                // Suspends until the parental flow emits; a refusal ends the chain with Empty.
                val verified = ParentalAllowedFlow(
                    ParentalResultFlow(
                        upstream = recoverableErrorHandler.uiEventsApi.events().flow(),
                    ),
                ).first()

                if (!verified) {
                    LoadResult.Empty
                } else {
                    processResult(
                        result = result.load(),
                        broadcastIsPlaying = false,
                        allowAdTagLoad = true,
                    )
                }
            }
            is PlaybackFetchError -> {
                // Silent mode maps to Report, so an unauthorized error returns Unhandled instead
                // of running the seldenix flow.
                resolveErrorResult(result, isLoggedIn, if (silent) ErrorHandling.Report else ErrorHandling.Handle)
            }
            is ErrorResult -> {
                // The carried error is logged and also picks the dialog text, for example a
                // PlainException gives the server error message.
                buildErrorResult(isLoggedIn = isLoggedIn, error = result.error)
            }
            is PlaybackMarker -> {
                // With no error, resolveError falls through to the general error message.
                buildErrorResult(isLoggedIn = isLoggedIn, error = null)
            }
            is PlaybackDataHolder -> {
                // Ad tag loading follows the caller's allowAdTagLoad, which is true by default and
                // on every recursive reload.
                LoadResult.Success(
                    playbackData = result.playbackData.applyExtrasFilter(allowAdTagLoad),
                )
            }
            else -> {
                // Any type not listed above is logged and produces no playback.
                Logger2.setTag("AssetResultProcessor").log("processResult something else: $result")
                LoadResult.Empty
            }
        }
    }

    /**
     * Handles only fetch errors and ready data; fetch errors always end as Empty, so no dialog or
     * countdown reaches the caller.
     */
    suspend fun processResultWithSilentError(
        result: Result,
        isLoggedIn: Boolean = false,
    ): LoadResult {
        return when (result) {
            is PlaybackFetchError -> {
                // The built result is discarded, but resolveErrorResult still sends its analytics
                // event if the error mapped to a dialog; Discard keeps unauthorized errors from
                // prompting.
                resolveErrorResult(result, isLoggedIn, ErrorHandling.Discard)
                LoadResult.Empty
            }
            is PlaybackDataHolder -> {
                // Ad tags are always allowed here.
                LoadResult.Success(
                    playbackData = result.playbackData.applyExtrasFilter(true),
                )
            }
            else -> {
                Logger2.setTag("AssetResultProcessor").log("processResult something else: $result")
                LoadResult.Empty
            }
        }
    }

    /**
     * Wraps resolvePlaybackFetchError and reports each user-visible error dialog to analytics
     * before returning the same result unchanged.
     */
    private suspend fun resolveErrorResult(
        resultError: PlaybackFetchError,
        isLoggedIn: Boolean,
        errorHandling: ErrorHandling,
    ): LoadResult {
        val returnValue = resolvePlaybackFetchError(
            resultError = resultError,
            isLoggedIn = isLoggedIn,
            errorHandling = errorHandling,
        )
        // Only the two dialog types carry a message, so Countdown, Unhandled, Empty and Success
        // results send no analytics event.
        val message = when (returnValue) {
            is LoadResult.ErrorDialog -> returnValue.errorMessageType.message
            is LoadResult.ErrorFallbackDialog -> returnValue.errorMessageType.message
            else -> null
        }
        message?.let {
            val assetId = resultError.asset.id
            // The dialog message is a string resource, formatted into text so analytics gets the
            // wording the user sees.
            val formattedMessage = textHelper.formatString(it)
            analyticsController.trackEvent(
                R.string.analytics_video_warning,
                Bundle(3).apply {
                    putString(analyticsController.getString(R.string.analytics_key_assetId), assetId.toString())
                    putString(analyticsController.getString(R.string.analytics_key_description), formattedMessage)
                    putString(analyticsController.getString(R.string.analytics_key_offlineVideo), false.toString())
                },
            )
        }
        return returnValue
    }

    private suspend fun resolvePlaybackFetchError(
        resultError: PlaybackFetchError,
        isLoggedIn: Boolean,
        errorHandling: ErrorHandling,
    ): LoadResult {
        // Each PlaybackError subtype maps to a specific result; unlisted subtypes share the
        // general error dialog.
        val loadResult = when (val error = resultError.error) {
            is PlaybackError.UnauthorizedError -> {
                resolveUnauthorized(resultError, errorHandling)
            }
            is PlaybackError.GeoblockedError -> {
                // The message text depends on setup.isDirektesport(); all other dialog fields are
                // fixed.
                LoadResult.ErrorDialog(
                    ErrorMessage.Type(
                        title = R.string.error_geoblock_title,
                        message = if (setup.isDirektesport()) R.string.error_geoblock_direktesport else R.string.error_geoblock,
                        icon = null,
                        subtitle = null,
                        secondaryButton = R.string.ok,
                        isFullscreen = false,
                    ),
                )
            }
            is PlaybackError.DeviceLimitExceededError -> {
                // Logged-in users get the plain device limit text; logged-out users get the
                // variant with a link.
                LoadResult.ErrorDialog(
                    ErrorMessage.Type(
                        title = R.string.error_device_limit_title,
                        message = if (isLoggedIn) R.string.error_device_limit else R.string.error_device_limit_with_link,
                        icon = R.drawable.ic_device_limit,
                        subtitle = null,
                        secondaryButton = R.string.ok,
                        isFullscreen = false,
                    ),
                )
            }
            is PlaybackError.NotStartedError -> {
                val secondsUntilStart = error.secondsUntilStart
                // A known start time produces a Countdown with the asset's id, title and branded
                // image; without it, a static not-started dialog is shown.
                if (secondsUntilStart != null) {
                    LoadResult.Countdown(
                        secondsUntilStart = secondsUntilStart,
                        assetId = resultError.asset.id,
                        title = resultError.asset.title,
                        image = resultError.asset.brandedImage,
                    )
                } else {
                    LoadResult.ErrorDialog(
                        ErrorMessage.Type(
                            message = R.string.error_broadcast_not_started,
                            icon = null,
                            subtitle = null,
                            secondaryButton = R.string.ok,
                            isFullscreen = false,
                        ),
                    )
                }
            }
            is PlaybackError.NetworkDisconnectedError -> {
                // broadcastIsPlaying = true makes resolveError choose the no-network dialog even
                // though no error is passed.
                buildErrorResult(isLoggedIn = isLoggedIn, broadcastIsPlaying = true, error = null)
            }
            is PlaybackError.NoStreamError -> {
                buildErrorResult(isLoggedIn = isLoggedIn, error = null)
            }
            else -> {
                // Logs the unexpected error type, then shows the general error dialog.
                Logger2.setTag("AssetResultProcessor").log("processResult ResultPlaybackFetchError, $error")
                buildErrorResult(isLoggedIn = isLoggedIn, error = null)
            }
        }
        return loadResult
    }

    /**
     * Handle tries the seldenix flow and reloads on success; Report and Discard never prompt.
     */
    private suspend fun resolveUnauthorized(result: PlaybackFetchError, errorHandling: ErrorHandling): LoadResult {
        return when (errorHandling) {
            ErrorHandling.Handle -> {
                // On seldenix success the asset is reloaded and processed again with isLoggedIn
                // defaulting to false.
                if (recoverableErrorHandler.resolveSeldenix(asset = result.asset)) {
                    processResult(
                        result = result.load(),
                        broadcastIsPlaying = false,
                        allowAdTagLoad = true,
                    )
                } else {
                    if (errorHandling == ErrorHandling.Discard) LoadResult.Empty else LoadResult.Unhandled
                }
            }
            ErrorHandling.Report -> {
                LoadResult.Unhandled
            }
            ErrorHandling.Discard -> {
                LoadResult.Empty
            }
        }
    }

    /**
     * Uses the position of the first PlaybackOverridePositionExtra in extra as the start position,
     * or null if there is none. The predicate accepts only PlaybackPosition and
     * PlaybackOverridePositionExtra items. If extra holds two override extras, only the first
     * one's position is used.
     */
    private fun PlaybackData.applyExtrasFilter(allowAdTagLoad: Boolean): PlaybackData = this
        .copyWithStartPosition(extra.filterIsInstance<PlaybackOverridePositionExtra>().firstOrNull()?.position, allowAdTagLoad) { item ->
            when (item) {
                is PlaybackPosition, is PlaybackOverridePositionExtra -> true
                else -> false
            }
        }

    /**
     * Logs a non-null error, then lets isLoggedIn choose the wrapper: for example, a logged-out
     * user with a PlainException gets an ErrorFallbackDialog with the server error text.
     */
    private fun buildErrorResult(
        isLoggedIn: Boolean,
        error: Throwable? = null,
        broadcastIsPlaying: Boolean = false,
    ): LoadResult {
        error?.let {
            Logger2.setTag("AssetResultProcessor").logError(it)
        }
        val errorType = resolveError(error, broadcastIsPlaying)
        val loadResult = if (isLoggedIn) {
            LoadResult.ErrorDialog(errorType)
        } else {
            LoadResult.ErrorFallbackDialog(errorType)
        }
        return loadResult
    }

    /**
     * Only unauthorized errors read this mode; every other fetch error maps the same way whichever
     * value is passed.
     */
    enum class ErrorHandling {
        Handle,
        Report,
        Discard,
    }

    companion object {
        /**
         * The checks run in order, so the no-network dialog wins whenever broadcastIsPlaying is
         * true or the error is a MessageException. For example, broadcastIsPlaying = true with a
         * PlainException still gives no-network, not the server error.
         */
        fun resolveError(
            error: Throwable?,
            broadcastIsPlaying: Boolean = false,
        ): ErrorMessage.Type = if (broadcastIsPlaying || error is MessageException) {
            // This dialog cannot be dismissed by cancelling and uses a primary OK button, unlike
            // the other two dialogs.
            ErrorMessage.Type(
                title = R.string.title_no_network,
                message = R.string.message_no_network,
                icon = R.drawable.errormessage_ic_no_network,
                subtitle = null,
                primaryButton = R.string.ok,
                isCancelable = false,
            )
        } else if (error is PlainException) {
            ErrorMessage.Type(
                message = R.string.error_server,
                icon = null,
                subtitle = null,
                secondaryButton = R.string.ok,
                isFullscreen = false,
            )
        } else {
            ErrorMessage.Type(
                message = R.string.error_general,
                icon = null,
                subtitle = null,
                secondaryButton = R.string.ok,
                isCancelable = false,
            )
        }
    }
}
