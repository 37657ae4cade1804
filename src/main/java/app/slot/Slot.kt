/*
 * A slot is either the Inactive singleton or Active with its fields.
 */
package app.slot

sealed class Slot {
    object Inactive : Slot()
    data class Active(
        override val cq: String,
        override val stream: String,
        override val dur: Long
    ) : Slot(), SlotInfo
}
