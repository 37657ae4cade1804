/*
 * Carries a live epg id emitter as a playback parameter.
 */
package player.state

import playback2.ParameterValue

data class LiveMetadata(val liveEpgIdStreamEmitter: EpgIdStreamEmitter): ParameterValue
