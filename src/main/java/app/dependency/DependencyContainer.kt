/*
 * Holds two shared flows, each replaying its latest value to new collectors: EPG items and untyped
 * commands.
 */
package app.dependency

import kotlinx.coroutines.flow.MutableSharedFlow
import no.tv2.android.lib.data.sumo.EpgItem
import playback2.ParameterValue

class DependencyContainer : ParameterValue {
    val events = MutableSharedFlow<EpgItem>(replay = 1)
    val commands = MutableSharedFlow<Any?>(replay = 1)
}
