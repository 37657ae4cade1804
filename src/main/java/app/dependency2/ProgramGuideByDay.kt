/*
 * Pairs channel ids with their program lists, alongside the last EPG timestamp.
 */
package app.dependency2

data class ProgramGuideByDay(
    val programsPerChannelId     : List<Pair<Long, List<Program>>>,
    val lastEpgProgramTimeStamp  : Long
)
