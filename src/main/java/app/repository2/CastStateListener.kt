package app.repository2

import com.google.android.gms.cast.framework.CastState
import no.PlaybackState

// Maps Cast state codes to playback states and forwards them to the emitter.
class CastStateListener(
    private val castStateEmitter: DefaultCastStateSource,
) : com.google.android.gms.cast.framework.CastStateListener {

    override fun onCastStateChanged(i: Int) {
        // Unknown codes fall back to Idle instead of failing.
        val state = when (i) {
            CastState.NO_DEVICES_AVAILABLE -> PlaybackState.Idle
            CastState.NOT_CONNECTED -> PlaybackState.NotConnected
            CastState.CONNECTING -> PlaybackState.Connecting
            CastState.CONNECTED -> PlaybackState.Connected
            else -> PlaybackState.Idle
        }
        // Every call forwards a state, even when it matches the previous one.
        castStateEmitter.updateState(state)
    }
}
