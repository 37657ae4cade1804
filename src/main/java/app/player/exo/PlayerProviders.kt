/*
 * Holds what PlaybackInfoParser needs to build a DASH media source: a data source provider, two
 * get() providers and a DRM session manager provider.
 */
package app.player.exo

import app.auth.PinScreen
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

class PlayerProviders(
    val dataSourceProvider: PinScreen?,
    val playerSourceProvider: vg.a_2<HttpDataSource.Factory>,
    val errorHandlingPolicyProvider: vg.a_2<LoadErrorHandlingPolicy>,
    val drmSessionManagerProvider: ExoDrmSessionManagerProvider,
)
