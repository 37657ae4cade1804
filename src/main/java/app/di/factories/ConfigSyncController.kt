package app.di.factories

import android.content.Context
import observers.CallbackObserver
import app.component2.ControllerLifecycle
import app.config.ConfigController
import app.config.ConfigData
import app.glide.generated.RequestManagers
import app.reactive.SingleFromStream
import app.services2.ServiceRegistry
import logging.Logger2

class ConfigSyncController(
    context: Context,
    configController: ConfigController
) : ControllerLifecycle {

    private val appContext = context
    /**
     * The subscription is made on construction, apart from init, start and stop. For each config,
     * every tile image in every category is downloaded. Errors are only logged.
     */
    init {
        SingleFromStream(configController.configFlow)
            .subscribeOn(ServiceRegistry.io)
            .subscribe(CallbackObserver(
                { config: ConfigData ->
                    val glide = RequestManagers.withAppContext(appContext)
                    config.categories.forEach { tiles ->
                        tiles.forEach { tile ->
                            glide.downloadImage(tile.imageUrl)
                        }
                    }
                },
                { throwable: Throwable ->
                    Logger2.e(throwable)
                }
            ))
    }
    override fun init() {}
    override fun start() {}
    override fun stop() {}
}
