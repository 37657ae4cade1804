package app.cast.media

import app.cast3.CastMediaState

/** Publishes the state of the media on the cast receiver, starting from [initial]. */
open class AssetInfoSource(initial: CastMediaState) : StateEmitter<CastMediaState>(initial) {

    fun setState(state: CastMediaState) {
        emit(state)
    }
}
