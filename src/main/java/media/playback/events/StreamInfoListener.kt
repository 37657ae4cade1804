/*
 * Supplies read-only figures on the current stream, such as position, codecs, DRM, host, bitrate
 * and dropped frames, mostly as Strings.
 */
package media.playback.events

interface StreamInfoListener {
    /**
     * One of only two nullable getters, with getFrameRate; callers must handle null.
     */
    fun getCurrentPosition(): String?
    fun getFrameRate(): Float?
    fun getAudioSamplingRate(): Int
    fun getHeight(): Int
    fun getNonFatalErrorCount(): Int
    fun getResolution(): String
    fun getBufferSize(): Int
    fun getDroppedVideoFrames(): Int
    fun getDrm(): String
    fun getProtocol(): String
    fun getTotalMegabytesLoaded(): String
    fun getStreamHost(): String
    fun getAudioCodecs(): String
    fun getAssetId(): Long
    fun isLive(): Boolean
    fun getContentId(): String
    fun getVideoCodecs(): String
    fun getSecondsBehindLiveEdge(): String
    fun getStreamType(): String
    fun getAverageBitrate(): String
    fun getPlayerVersion()
    fun getPlaybackStateName(): String
}
