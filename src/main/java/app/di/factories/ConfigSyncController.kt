/*
 * Prefetches the icon of each tile in each category of the app configuration as soon as the
 * controller is built. The constructor subscribes to the configuration stream on the IO scheduler,
 * and Single.fromObservable succeeds only if that stream completes after exactly one item. Each
 * icon is then requested from the app-context request manager. Failures go to the logger. The
 * lifecycle methods do nothing, so no call order is needed.
 */
package app.di.factories

import android.content.Context
import observers.CallbackObserver
import app.component2.ControllerLifecycle
import app.config.ConfigController
import app.config.ConfigData
import app.glide.generated.RequestManagers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger2

class ConfigSyncController(
    context: Context,
    configController: ConfigController
) : ControllerLifecycle {

    private val appContext = context
    init {
        Single.fromObservable(configController.configFlow)
            .subscribeOn(Schedulers.io())
            .subscribe(CallbackObserver(
                { config: ConfigData ->
                    val glide = RequestManagers.withAppContext(appContext)
                    // The base URL and icon are joined with no separator, so a base of "icons/"
                    // and an icon of "tv.png" give "icons/tv.png".
                    config.categories.forEach { tiles ->
                        tiles.forEach { tile ->
                            glide.downloadImage(config.iconsBaseUrl + tile.icon)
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
