/*
 * State emitter for AdState values, starting at AdState.Idle.IDLE.
 */
package app.di.providers

import app.cast.media.StateEmitter
import app.cast3.AdState

class DownloadProgressTracker : StateEmitter<AdState>(AdState.Idle.IDLE)
