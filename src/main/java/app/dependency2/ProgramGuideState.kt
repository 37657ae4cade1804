/*
 * Guide snapshot emitted by GuideMapCollector: ordered channels, programs keyed by channel id and
 * the last EPG timestamp.
 */
package app.dependency2

import android.util.LongSparseArray

data class ProgramGuideState(
    val channels                 : List<Channel2>,
    val programsPerChannelId     : LongSparseArray<List<Program>>,
    val lastEpgProgramTimeStamp  : Long
)
