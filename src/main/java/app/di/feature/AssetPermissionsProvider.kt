package app.di.feature

import process.AssetProcess
import process.Producer

/**
 * Supplies the check of whether the asset may be played (parental control, mobile verification), asking the provider on each get().
 */
class AssetPermissionsProvider(
    private val provider: javax.inject.Provider<ParentalControlRequirement>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = StreamDependency2
    override fun get(): AssetProcess = provider.get()
}
