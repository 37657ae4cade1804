/*
 * Turns a fetched playback response into either parsed playback info or an error result. produce
 * reads the PlaybackResponseParameter and the SumoAssetParameter, and first() throws if either is
 * absent. The response's error and playback fields are mapped to a PlaybackResult. Only a Success
 * is handed to playbackParseUseCase, and any Error returns its wrapped result directly.
 */
package app.di.feature

import app.asset.resolver.NetworkStateUseCase
import app.asset.PlaybackInfoParameter
import app.asset.resolver.PlaybackItemsParseUseCase
import app.asset.SumoAssetParameter
import asset.result.AssetErrorResult
import asset.result.AssetResult
import app.media.parameters.PlaybackResponseParameter
import app.playback.model.PlaybackError
import playback.license.PlaybackResult
import process.AssetProcessCore
import process.result.Process

class ProcessCheckingPlaybackResponse(
    private val resolvePlayApiResultUseCase: NetworkStateUseCase,
    private val playbackParseUseCase: PlaybackItemsParseUseCase
) : AssetProcessCore() {

    override val dependency = ContentDependency

    override suspend fun produce(processes: Set<Process>): Process {
        // The parameter also carries forDownload, which is copied into the Success result below.
        val result = processes.filterIsInstance<PlaybackResponseParameter>().first()
        val responseV4 = result.value
        val asset = processes.filterIsInstance<SumoAssetParameter>().first().value

        // Option A. Present [PlaybackResult.Error]
        val errorResult = when (val error = responseV4.error) {
            // When there is no error, a missing playback body is reported as an unknown error, not
            // treated as success.
            null -> when (val playback = responseV4.playback) {
                null -> {
                    val errorCode = PlaybackError.UnknownError("Unknown error (empty).")
                    PlaybackResult.Error(
                        AssetErrorResult(
                            error = errorCode,
                            assetInfo = NetworkStateUseCase.selectFirstSource(processes),
                            assetMetadata = asset
                        )
                    )
                }

                else -> {
                    // A null or empty stream list counts as a failure. For example, a playback
                    // with no streams yields NoStreamError naming its assetId.
                    when (playback.streams.isNullOrEmpty()) {
                        false -> {
                            // Option B. Present [PlaybackResult.Success]
                            PlaybackResult.Success(playback, result.forDownload)
                        }

                        true -> {
                            val errorCode = PlaybackError.NoStreamError(
                                "No streams received when fetching asset ${playback.assetId}"
                            )
                            PlaybackResult.Error(
                                AssetErrorResult(
                                    error = errorCode,
                                    assetInfo = NetworkStateUseCase.selectFirstSource(processes),
                                    assetMetadata = asset
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                // NOT_AUTHENTICATED is not turned into a PlaybackError. It yields a plain
                // AssetResult of the asset, which is still wrapped in PlaybackResult.Error, so
                // parsing is skipped.
                val assetResult = when (error.code) {
                    "NOT_AUTHENTICATED" -> AssetResult(asset)
                    else -> {
                        // A missing status prints as -1. For example, code SERVER_ERROR with a
                        // null status gives "(code: SERVER_ERROR, status -1).".
                        val errorReason = "Error when fetching asset ${asset.id} " +
                                "(code: ${error.code}, status ${error.status ?: -1})."
                        val error = when (error.code) {
                            "UNAUTHORIZED" -> PlaybackError.UnauthorizedError(errorReason)
                            "NOT_STARTED" -> {
                                // NOT_STARTED ignores errorReason. Its message is the time text,
                                // falling back to the code itself, and the countdown may be null.
                                PlaybackError.NotStartedError(
                                    message = error.time?.text ?: error.code,
                                    secondsUntilStart = error.time?.countdown
                                )
                            }
                            "DEVICE_LIMIT_EXCEEDED" -> PlaybackError.DeviceLimitExceededError(errorReason)
                            "INVALID_REGION" -> PlaybackError.GeoblockedError(errorReason)
                            "SERVER_ERROR" -> PlaybackError.ServerError(errorReason)
                            "DOWNLOAD_NOT_ALLOWED" -> PlaybackError.DownloadNotAllowedError(errorReason)
                            "DOWNLOAD_NOT_SUPPORTED" -> PlaybackError.DownloadNotSupportedError(errorReason)
                            else -> if (resolvePlayApiResultUseCase.getNetworkState().isPlaying()) {
                                // Unrecognised codes are classified by network state: UnknownError
                                // while getNetworkState().isPlaying() is true, otherwise
                                // NetworkDisconnectedError.
                                PlaybackError.UnknownError(errorReason)
                            } else {
                                PlaybackError.NetworkDisconnectedError(errorReason)
                            }
                        }
                        AssetErrorResult(
                            error = error,
                            assetInfo = NetworkStateUseCase.selectFirstSource(processes),
                            assetMetadata = asset
                        )
                    }
                }
                PlaybackResult.Error(assetResult)
            }
        }

        // errorResult holds either branch. A Success is parsed against all processes into a
        // PlaybackInfoParameter.
        return when (errorResult) {
            is PlaybackResult.Success -> {
                val playbackInfo = playbackParseUseCase.parsePlayback(errorResult, processes)
                PlaybackInfoParameter(playbackInfo)
            }

            is PlaybackResult.Error -> errorResult.result
        }
    }
}
