/*
 * Contract for auth routing: handling intents, reporting login, deciding whether playback data may
 * play, and exposing playback state.
 */
package app.auth2

import android.content.Intent
import app.libraries.BaseView
import playback2.PlaybackData
import no.PlaybackState
import kotlinx.coroutines.flow.StateFlow

interface AuthRouter : BaseView {

    fun handleIntent(intent: Intent): Boolean
    fun isLoggedIn(): Boolean
    fun canPlay(playbackData: PlaybackData): Boolean

    val playbackState: PlaybackState
    val flow: StateFlow<*>?
}
