package app.analytics.welmerix.data

import app.slot.SlotInfo

/**
 * The slot one Welmerix session measures: its stream, cq and duration, and for static slots the
 * ad stream and fallback cq that ads are reported with.
 */
class WelmerixDataParser(val slotInfo: SlotInfo)
