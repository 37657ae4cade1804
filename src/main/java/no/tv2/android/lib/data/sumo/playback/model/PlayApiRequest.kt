/*
 * Builds the serializable body of a play request, with the device details nested as a
 * PlayApiRequestDevice next to the ads device id.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
public data class PlayApiRequest(
    public val device: PlayApiRequestDevice,
    public val adsDeviceId: String,
    // Only written when set; a null value is left out of the request body.
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    public val randomisePpid: Boolean? = null,
) {
    /**
     * Takes the device id and name as flat arguments and wraps them into a PlayApiRequestDevice,
     * so callers need not build the nested object.
     */
    @Suppress("ParameterListWrapping")
    public constructor(
        id: String,
        name: String,
        adsDeviceId: String,
        randomisePpid: Boolean? = null,
    ) : this(
        device = PlayApiRequestDevice(id, name),
        adsDeviceId = adsDeviceId,
        randomisePpid = randomisePpid,
    )
}
