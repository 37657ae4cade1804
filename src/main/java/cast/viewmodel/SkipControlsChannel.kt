/*
 * Receives cast messages, decodes each one into a CastSkipState and publishes it through a state
 * flow that the view model collects. The nested factory supplies the message namespace and builds
 * a new channel with a codec taken from its provider.
 */
package cast.viewmodel

import app.config5.SessionQueryProvider
import app.session2.SessionProvider
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import kotlinx.coroutines.flow.MutableStateFlow
import serialization2.Codec
import logging.Logger2
import no.tv2.android.domain.entities.CastSkipState

/**
 * SKIP CONTROLS CHANNEL:
 * - Listens for skip controls messages from the cast receiver, to display skip UI buttons
 */
class SkipControlsChannel(
    private val json: Codec
) : Cast.MessageReceivedCallback {
    override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
        Logger2.debug("onMessageReceived: $message")
        try {
            // A null decode result returns early, and a thrown error is only logged; either way
            // the previous state stays.
            skipState.value = json.decodeAs(CastSkipState.serializer(), message) ?: return
        } catch (exception: Exception) {
            Logger2.error(exception)
        }
    }

    /**
     * Starts with all buttons hidden and no times, so nothing shows before the first message
     * arrives.
     */
    val skipState = MutableStateFlow(CastSkipState(false, false, false, null, null))

    class SkipControlsChannelFactory(
        private val json: SessionQueryProvider
    ) : SessionProvider {

        override val namespace: String = "urn:x-cast:no.tv2.cast.skipControls"

        override fun getSession(): SkipControlsChannel {
            // Each call builds a separate channel with its own skipState.
            return SkipControlsChannel(json.get())
        }
    }
}
