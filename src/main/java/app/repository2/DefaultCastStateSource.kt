/*
 * Holds the latest PlaybackState, starting at Idle, and CastStateListener updates it.
 */
package app.repository2

import app.cast.media.MediaStateHolder
import no.PlaybackState

class DefaultCastStateSource : MediaStateHolder<PlaybackState>(PlaybackState.Idle)
