/*
 * A stateless singleton ParameterValue with no data, serving as a placeholder value such as the
 * catch-up marker.
 */
package app.content3

import playback2.ParameterValue

object EmptyContent : ParameterValue
