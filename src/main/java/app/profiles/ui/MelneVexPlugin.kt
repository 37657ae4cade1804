package app.profiles.ui

import analytics2.AnalyticsTracker
import app.feature.AccountService
import app.feature.ServiceRegistrar
import app.errormessage.ErrorMessageApi
import app.errormessage.ErrorMessageModule
import app.glide2.ImageApiModule
import app.glide2.ImageLoaderApi
import app.libraries.Library
import app.libraries.LibraryDependency
import app.libraries.LibraryException
import app.libraries.LibraryManager
import app.libraries.RequestConfigurationContract
import app.ui.compat.ResourceDelegateProvider
import common.CommonApi
import di.MelneVexComponentImpl
import events.EventApi
import melnevex.MelneVexApiImpl
import profiles.ProfilesApi
import profiles.ProfilesCoreLibrary

/**
 * The profiles UI library: it is registered with [MelneVexExtras], builds the component its
 * screens take their dependencies from, and publishes [MelneVexApi].
 */
class MelneVexPlugin : Library {

    companion object {
        /**
         * Set by initialize; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var component: MelneVexComponentImpl
    }

    override fun getDependencyClasses(): Set<Class<out Library>>
        = setOf(ServiceRegistrar::class.java, ProfilesCoreLibrary::class.java, ImageApiModule::class.java, ErrorMessageModule::class.java)

    override fun getLibraryDependencies(): List<LibraryDependency>
        = listOf(
            LibraryDependency(ServiceRegistrar::class.java),
            LibraryDependency(ProfilesCoreLibrary::class.java),
            LibraryDependency(ImageApiModule::class.java),
            LibraryDependency(ErrorMessageModule::class.java),
        )

    override fun initialize(
        apiRegistry: LibraryManager,
        requestConfiguration: RequestConfigurationContract?,
        attachCommonApi: (CommonApi) -> Unit,
    ) {
        if (requestConfiguration !is MelneVexExtras) {
            throw LibraryException("`MelneVexPlugin` requires `MelneVexExtras`.")
        }
        component = MelneVexComponentImpl(
            stringProvider = apiRegistry.find(ResourceDelegateProvider::class.java),
            eventApi = apiRegistry.find(EventApi::class.java),
            analyticsTracker = apiRegistry.get(AnalyticsTracker::class.java),
            extras = requestConfiguration,
            profilesApi = apiRegistry.find(ProfilesApi::class.java),
            accountService = apiRegistry.find(AccountService::class.java),
            imageLoaderApi = apiRegistry.find(ImageLoaderApi::class.java),
            // The profiles UI keeps no stored settings of its own yet.
            preferences = object : MelneVexPreferences {},
            errorMessageApi = apiRegistry.find(ErrorMessageApi::class.java),
        )
        // The registrar hands the session to the component (SessionMapper).
        attachCommonApi(component)
        apiRegistry.put(MelneVexApi::class.java, MelneVexApiImpl())
    }

    /** The component stays set, so screens still open keep working. */
    override fun reset() {
    }
}
