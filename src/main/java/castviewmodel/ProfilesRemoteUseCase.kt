package castviewmodel

import app.config5.AppDependencies
import app.data.SdkLibraryAccess

/**
 * Hands out the SDK library access of the application component on every get(); the cast view
 * model looks its cast controller up there.
 */
class ProfilesRemoteUseCase(private val appComponent: AppDependencies) : vg.a_2<SdkLibraryAccess> {
    override fun get(): SdkLibraryAccess = appComponent.getSdkLibraryAccess()
}
