/*
 * Holds the one experiment-derived flag, passed on as a playback parameter value.
 */
package app.analytics3

import playback2.ParameterValue

data class ActiveExperimentsExtra(
    val displayShuntOver: Boolean
): ParameterValue
