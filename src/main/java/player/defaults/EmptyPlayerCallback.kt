/*
 * A stateless singleton implementation of ParameterValue that adds no members of its own.
 */
package player.defaults

import playback2.ParameterValue

object EmptyPlayerCallback: ParameterValue
