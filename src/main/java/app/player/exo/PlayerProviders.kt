package app.player.exo

import app.auth.PinScreen
import q7.v_2
import q7.x_2

/**
 * With a null dataSourceProvider, offline items are returned as a media item rather than a
 * prebuilt DashMediaSource.
 */
internal class PlayerProviders(
    val dataSourceProvider: PinScreen?,
    val playerSourceProvider: vg.a_2<v_2.b_2>,
    val errorHandlingPolicyProvider: vg.a_2<x_2>,
    val drmSessionManagerProvider: ExoDrmSessionManagerProvider,
)
