package app.repository2

import no.PlaybackState

// Maps Cast state codes to playback states and forwards them to the emitter.
class CastStateListener(
    private val castStateEmitter: DefaultCastStateSource,
) : com.google.android.gms.cast.framework.CastStateListener {

    override fun onCastStateChanged(i: Int) {
        // Codes other than 1 to 4 fall back to Idle instead of failing.
        val state = when (i) {
            1 -> PlaybackState.Idle
            2 -> PlaybackState.NotConnected
            3 -> PlaybackState.Connecting
            4 -> PlaybackState.Connected
            else -> PlaybackState.Idle
        }
        // Every call forwards a state, even when it matches the previous one.
        castStateEmitter.updateState(state)
    }
}
