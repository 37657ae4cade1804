/*
 * Channel list with EPG bounds and expiry; each lookup returns the first matching channel, or
 * null.
 */
package live

data class LiveContent(
    val channels: List<ChannelWithEpg>,
    val lastEpgMin: Long,
    val lastEpgMax: Long,
    val expiration: Long
) {
    fun findByAssetId(assetId: Long): ChannelWithEpg? = channels.find { it.channel.assetId == assetId }
    fun findById(id: Long): ChannelWithEpg? = channels.find { it.channel.id == id }
}
