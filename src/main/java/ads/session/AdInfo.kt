/*
 * Immutable record of one ad's id, timing, duration and active flag.
 */
package ads.session

data class AdInfo(
    val id: String,
    val start: Long,
    val end: Long,
    val duration: Long,
    val active: Boolean,
)
