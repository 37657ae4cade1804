package app.factory5

import android.content.Context
import app.config.ConfigController
import no.tv2.android.lib.data.sumo.config.ConfigService

/**
 * Holds what the translations of the config are loaded with: the application context, the config
 * controller and the config service. Its users only receive it and hand it on.
 */
class ConfigRepository(
    val context: Context,
    val configController: ConfigController,
    val configService: ConfigService,
) {
    companion object
}
