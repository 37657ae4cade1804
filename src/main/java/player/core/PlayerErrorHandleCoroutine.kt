/*
 * Reacts to one unhandled player error. It logs the error, reads the active playback and then
 * releases the player before choosing a response by error type. A concurrent-streams limit emits a
 * kill-and-redirect signal carrying the limit details, then dismisses the host action. For any
 * other error, an HTTP failure on a valid offline asset is dismissed without a message. Otherwise
 * a string resource is picked from the cause and the isPlaying check and shown as error info.
 */
package player.core

import android.media.MediaCodec
import errors.ConcurrentStreamsLimitError
import player.action.HostAction
import no.amedia.direktesport.R
import app.offline.AssetOfflineInfo
import media.playback.events.PlayerEvent
import playback.state.getMetadataSource
import signals.SignalEvent
import navigation3.NavigationMultistream as MultiStreamRedirect
import navigation3.NavigationMultistreamMetadata
import timber.log.Timber

class PlayerErrorHandleCoroutine(private val error: PlayerEvent.UnhandledError, private val handler: PlayerErrorHandler) {

  suspend operator fun invoke() {
    Timber.tag("PlayerErrorHandler").w(error.error)

    // Captured before the player is released below. A null at any step gives null, which skips the
    // redirect and makes the offline check false.
    val playbackState = handler.viewModel.sessionHolder.value?.events?.playbackEvents?.value?.currentActive

    // Release player
    handler.viewModel.releasePlayer()

    when (error.error) {
      ConcurrentStreamsLimitError -> {
        if (playbackState != null) {
          // The redirect is built only when a metadata source exists. The limit count falls back
          // to 1 when resolveRetryCount returns null. limitValue becomes the text "null" when the
          // rule or its value is missing.
          playbackState.getMetadataSource()?.let { metadataSource ->
            playbackState.playbackInfo.streamRule.let { limits ->
              MultiStreamRedirect(
                multistream = NavigationMultistreamMetadata(
                  limitConcurrentStream = handler.authApi.resolveRetryCount(limits?.subscriptionLimitConcurrentStream) ?: 1,
                  limitName = limits?.categoryLimitName.orEmpty(),
                  limitValue = limits?.categoryLimitValue.toString()
                ),
                assetId = playbackState.asset.id,
                assetTitle = metadataSource.player?.title ?: metadataSource.title,
                contentId = metadataSource.contentId
              )
            }
          }?.let {
            handler.signalController.signals.tryEmit(SignalEvent.KillStreamAndRedirect(it))
          }
        }
        // Dismissed whether or not a redirect was emitted, including when no playback state was
        // captured.
        handler.actionRequired.dismiss()
      }

      else -> {
        // True only when the first AssetOfflineInfo item exists and reports isValid; any null
        // along the way gives false.
        val isOfflineAsset = playbackState?.items?.filterIsInstance<AssetOfflineInfo>()?.firstOrNull()?.isValid() == true

        // An HTTP data-source failure while playing a valid offline asset closes the prompt
        // without showing an error.
        if (isOfflineAsset && (error.error as? com.google.android.exoplayer2.ExoPlaybackException)?.cause is com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException) {
          handler.actionRequired.dismiss()
        } else {

          // Checked in order. A decoder-initialization cause comes first. A crypto cause whose
          // message contains "Required output" maps to output protection. Every other case shows a
          // network error when isPlaying is false, else a playback error.
          val errorMessage = when {
            error.error.cause is com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException -> R.string.error_player_decoder_initialization
            error.error.cause is MediaCodec.CryptoException -> {
              if (error.error.cause?.message?.contains("Required output") == true)
                R.string.error_player_output_protection
              else {
                if (!handler.networkStateApi.isPlaying()) R.string.error_network else R.string.error_playback
              }
            }
            else -> if (!handler.networkStateApi.isPlaying()) R.string.error_network else R.string.error_playback
          }

          // The chosen resource id is formatted into text before it is handed to the host as
          // ErrorInfo.
          handler.actionRequired.performAction(HostAction.ErrorInfo(handler.textHelper.formatString(errorMessage)))
        }
      }
    }
  }

}
