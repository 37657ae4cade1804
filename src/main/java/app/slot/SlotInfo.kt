package app.slot

/**
 * Shared read-only fields implemented by Slot.Active and WelmerixStaticSlot.
 */
interface SlotInfo {
    val stream: String
    val cq: String
    val dur: Long
}
