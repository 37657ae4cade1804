/*
 * Wraps a Content so it can be passed wherever a ParameterValue is expected.
 */
package app.content3

import app.content5.Content
import playback2.ParameterValue

data class ContentExtra(val content: Content) : ParameterValue
