package app.callbacks

import app.content5.ConfigUserProfileState
import app.ui.state.AppUpdateState
import app.factory2.UpdateCheckListener

/**
 * Maps a [ConfigUserProfileState] to a single of [app.ui.state.AppUpdateState].
 *
 * Outside the "polestar" platform, when an update is available and either the
 * view model is ready or the update is required, starts an update check via
 * [UpdateCheckListener]; otherwise emits [app.ui.state.AppUpdateState.UpdateIdle].
 *
 * Captures [MainViewModel] reference.
 */
class ProfileLinkFlowMapper(
    private val owner: MainViewModel
) : Function1<ConfigUserProfileState, Any> {
    override fun invoke(configUserProfileState: ConfigUserProfileState): Any {
        val configData = configUserProfileState.configData
        // On this platform the update branch is skipped and UpdateIdle is always emitted.
        if (owner.setup.platform != "polestar") {
            val update = configData.update
            if (update.available) {
                val required = update.required
                // An optional update waits until owner is ready; a required update proceeds
                // regardless.
                if (!owner.ready && !required) {
                    return io.reactivex.rxjava3.core.Single.just(
                        AppUpdateState.UpdateIdle
                    )
                }
                val useCase = owner.appUpdateUseCase
                // The last argument is 1 for a required update and 0 otherwise.
                val task = UpdateCheckListener(useCase, false, if (required) 1 else 0)
                return kg.a_2(task)
            }
        }
        // Also reached when no update is available.
        return io.reactivex.rxjava3.core.Single.just(AppUpdateState.UpdateIdle)
    }
}
