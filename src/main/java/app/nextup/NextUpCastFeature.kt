/*
 * Builds the feature that registers a cast player library and a notification setting. The library
 * set is computed on each read: devices reporting TV or automotive get an empty set, and others
 * get one MediaCastPlayerLibrary entry configured with the setup's cast id,
 * ExpandedControlsActivity, a notification icon override and the skip-controls message callback
 * factory. The settings set wraps whatever the notification provider returns at read time.
 */
package app.nextup

import com.google.android.gms.cast.framework.media.NotificationOptions as MediaNotificationOptions
import app.cast.ui.DefaultCastOptionsProvider
import app.cast2.MediaCastExtra
import app.cast2.MediaCastPlayerLibrary
import app.component2.ComponentSetting
import app.content5.DeviceState
import app.context4.AppContextProvider
import app.context4.NotificationSender
import app.features.ConfigurableFeature
import app.features.LibrariesFeature
import app.features.ModulesLibrary
import javax.inject.Provider
import app.model.Setup
import cast.viewmodel.SkipControlsChannel
import no.amedia.direktesport.R
import no.tv2.android.phone.cast.ExpandedControlsActivity

class NextUpCastFeature(
    settings: Setup,
    private val castManager: DeviceState,
    private val notificationFactory: SkipControlsChannel.SkipControlsChannelFactory,
    notificationUiControllerProvider: AppContextProvider,

    ) : LibrariesFeature, ConfigurableFeature {

    private val setup: Setup = settings

    /**
     * Holding a Provider defers creating the NotificationSender. get() runs on every read of
     * settings, not once at construction.
     */
    private val notificationUiProvider: Provider<NotificationSender> =
        notificationUiControllerProvider

    /**
     * Custom getter, so castManager's device info is read again on each access rather than fixed
     * at construction.
     */
    override val libraries: Set<ModulesLibrary<*>> get() {
        val deviceInfo = castManager.deviceInfo.deviceInfo
        // TV or automotive devices get no cast library at all.
        val isTvorCar = deviceInfo.isTv || deviceInfo.isAutomotive
        return if (!isTvorCar) {
            setOf(
                ModulesLibrary(
                    MediaCastPlayerLibrary::class.java,
                    MediaCastExtra(
                        castAppId = setup.castId,
                        mediaCastSettingsProvider = DefaultCastOptionsProvider(
                            expandedControlsActivityName = ExpandedControlsActivity::class.java.name,
                            notificationBuilderOverrides = StatusIconConfigurer
                        ),
                        messageCallbackProviders = listOf(notificationFactory)
                    )
                )
            )
        } else {
            emptySet()
        }
    }

    override val settings: Set<ComponentSetting> get() {
        // Always a one-element set holding the provider's current result.
        return setOf(notificationUiProvider.get())
    }

    /**
     * Passed as notificationBuilderOverrides. It sets the small status icon on the builder and
     * returns the same builder instance so callers can keep chaining.
     */
    private object StatusIconConfigurer : Function1<MediaNotificationOptions.Builder, MediaNotificationOptions.Builder> {
        override fun invoke(builder: MediaNotificationOptions.Builder): MediaNotificationOptions.Builder {
            builder.setSmallIconDrawableResId(R.drawable.icon_status)
            return builder
        }
    }
}
