/*
 * Static slot carrying fallback and ad strings beyond the shared SlotInfo fields.
 */
package app.slot

data class WelmerixStaticSlot(
    override val cq: String,
    override val stream: String,
    override val dur: Long,
    val cqFallback: String,
    val streamAd: String
) : SlotInfo, SlotBase
