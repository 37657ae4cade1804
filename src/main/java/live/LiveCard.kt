/*
 * Display data for one live channel card: channel ids, name, optional label, logo, and current and
 * next program titles and images.
 */
package live

import no.tv2.android.domain.entities.Label

data class LiveCard(
    val channelId: Long,
    val assetId: Long,
    val channelName: String,
    val channelLabel: Label?,
    val channelLogo: String,
    val currentProgramTitle: CharSequence,
    val currentProgramImage: String,
    val nextProgramTitle: CharSequence,
    val imageBranded: String,
    val imageClean: String
)
