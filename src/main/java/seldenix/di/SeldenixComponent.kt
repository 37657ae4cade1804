package seldenix.di

import app.config3.AppComponent
import app.config3.ConfigProvider
import core.CoreApplication

/**
 * The seldenix and multistream graph of the application: the first [ConfigProvider] among its
 * components, or a new [AppComponent] over its dependencies that is added to them, so later calls
 * get the same one.
 */
fun seldenixComponent(application: CoreApplication): ConfigProvider =
    application.components.filterIsInstance<ConfigProvider>().firstOrNull()
        ?: AppComponent(application.appDependencies).also { application.components.add(it) }
