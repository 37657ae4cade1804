/*
 * Carries a download's expiry time, which may be null, as a ParameterValue.
 */
package download

import playback2.ParameterValue
import java.time.OffsetDateTime

data class DownloadInfo(
    val expires: OffsetDateTime?
) : ParameterValue
