/*
 * Duration and position pair, both in whole seconds, as produced by PositionParser.
 */
package app.welmerix

internal data class WelmerixAdapterPositionData(
    val duration: Int,
    val position: Int
)
