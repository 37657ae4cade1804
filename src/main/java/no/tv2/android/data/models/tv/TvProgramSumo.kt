/*
 * Serializable program reference identified by internal id, program id and channel id, carrying a
 * mutable deleted flag and an isCategory marker that default to false.
 */
package no.tv2.android.data.models.tv

import kotlinx.serialization.Serializable

@Serializable
data class TvProgramSumo(
    val internalProgramId: String,
    val programId: Long,
    val channelId: Long,
    var deleted: Boolean = false,
    val isCategory: Boolean = false
) {
    // Identity is the program itself; the deleted and isCategory flags are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TvProgramSumo
        if (internalProgramId != other.internalProgramId) return false
        if (programId != other.programId) return false
        return channelId == other.channelId
    }

    /**
     * Hashes only the three fields equals compares, so equal instances share a hash, and flipping
     * deleted never moves an entry within a hash set or map.
     */
    override fun hashCode(): Int {
        var result = internalProgramId.hashCode()
        result = 31 * result + programId.hashCode()
        result = 31 * result + channelId.hashCode()
        return result
    }

    companion object
}
