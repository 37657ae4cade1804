/*
 * Marker interface that adds no members beyond ParameterValue.
 */
package app.slot

import playback2.ParameterValue

interface SlotBase : ParameterValue
