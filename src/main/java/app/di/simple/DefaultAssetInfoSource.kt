/*
 * Asset info source whose state starts as the empty cast media state.
 */
package app.di.simple

import app.cast.media.AssetInfoSource
import app.cast3.CastMediaState

class DefaultAssetInfoSource : AssetInfoSource(
    CastMediaState.Empty.EMPTY
)
