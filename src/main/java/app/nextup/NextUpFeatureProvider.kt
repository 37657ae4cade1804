/*
 * Assembles NextUpCastFeature from the application's AppDependencies. The session chain runs
 * SessionProvider to SessionQueryProvider to the skip-controls callback factory. The context chain
 * runs ContextProvider through ContextProviderFactory into AppContextProvider. The setup and
 * context are required and checked, and getFactories lists the companion factories.
 */
package app.nextup

import app.config5.AppDependencies
import app.config5.SessionQueryProvider
import app.content5.DeviceState
import app.context2.ContextProviderFactory
import app.context2.DeviceInfo
import app.context4.AppContextProvider
import core.CoreApplication
import app.features.Feature
import app.features.FeatureFactory
import app.features.FeatureFactorySource
import app.features2.FeatureModuleProvider
import app.glide.generated.DeviceModelFlags
import app.navigation.routes.FeatureModule
import app.seldenix.SeldenixFeatureModule
import cast.viewmodel.SkipControlsChannel
import notification.NotificationFeatureProvider

class NextUpFeatureProvider: FeatureFactory<NextUpCastFeature>, FeatureFactorySource {
    /**
     * Fresh factory instances are created on every call.
     */
    override fun getFactories(): Set<FeatureFactory<*>> {
        return setOf(
            FeatureModule(),
            FeatureModuleProvider(),
            SeldenixFeatureModule(),
            NotificationFeatureProvider()
        )
    }

    override fun provideFeature(application: CoreApplication): Feature {
        val dependencies: AppDependencies = application.appDependencies
        val sessionQueryProvider = SessionQueryProvider(SessionProvider(dependencies))
        val contextProvider = ContextProvider(dependencies)
        val contextProviderFactory =
            ContextProviderFactory(contextProvider)
        val appContextProvider =
            AppContextProvider(contextProvider, contextProviderFactory)
        // checkNotNull throws IllegalStateException when the setup is absent, so feature creation
        // fails immediately instead of later.
        val settings = checkNotNull(dependencies.getSetup())
        // The same fail-fast rule applies to the context, which feeds DeviceInfo and then
        // DeviceModelFlags.
        val deviceState = checkNotNull(dependencies.getContext())
        val deviceModelFlags =
            DeviceModelFlags(DeviceInfo(deviceState))
        return NextUpCastFeature(
            settings = settings,
            castManager = DeviceState(checkNotNull(dependencies.getSetup()), deviceModelFlags),
            notificationFactory = SkipControlsChannel.SkipControlsChannelFactory(sessionQueryProvider),
            notificationUiControllerProvider = appContextProvider
        )
    }

    override fun getFeatureClass(): Class<NextUpCastFeature> {
        return NextUpCastFeature::class.java
    }
}
