/*
 * Carries quality names and the selected index. equals and hashCode compare the array by content,
 * because the data-class defaults compare arrays by reference.
 */
package app.quality

data class QualitySelectionEvent(val qualities: Array<String>, val selectedQuality: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QualitySelectionEvent

        if (!qualities.contentEquals(other.qualities)) return false
        return selectedQuality == other.selectedQuality
    }

    override fun hashCode(): Int {
        return qualities.contentHashCode() * 31 + selectedQuality
    }
}
