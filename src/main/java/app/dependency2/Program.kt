/*
 * Holds one EPG entry with its channel, artwork and UTC start and end times, ordered by start
 * time.
 */
package app.dependency2

data class Program(
    val id               : Long,
    val assetId          : Long,
    val channelId        : Long,
    val title            : String,
    val description      : String,
    val posterArtUri     : String,

    val imageClean       : String?,
    val imageBranded     : String?,

    val startTimeUtcMillis: Long,
    val endTimeUtcMillis : Long
) : Comparable<Program>
{

  companion object;

  /**
   * Only start times are compared, so two programs starting at the same instant compare as 0 even
   * when other fields differ.
   */
  override fun compareTo(other: Program): Int {
    return when {
      this.startTimeUtcMillis <  other.startTimeUtcMillis -> -1
      this.startTimeUtcMillis == other.startTimeUtcMillis ->  0
      else                                                ->  1
    }
  }
}
