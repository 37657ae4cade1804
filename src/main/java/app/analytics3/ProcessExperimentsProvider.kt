/*
 * Produces the experiments result from the config and user-profile state computed earlier. It
 * reads the user and profile IDs and fetches experiment names, passing along whether the active
 * profile is a kids profile. When shunt_show is among those names, it registers a listener with
 * the session manager and sets the display flag. Otherwise it empties the manager's tracks.
 * Missing IDs, or any non-cancellation failure inside the try block, produce a false flag.
 */
package app.analytics3

import app.asset.ConfigUserProfileStateParameter
import app.controllers.NavigationController
import app.controllers.SilentLoginStore
import app.glide.generated.DeviceModelFlags
import app.usecase.ExperimentUseCase
import app.user.state.UserProfileState
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process
import profile2.Callback2
import session.SessionStateHolder
import timber.log.Timber
import java.util.concurrent.CancellationException

class ProcessExperimentsProvider(
    navigationController: NavigationController,
    deviceInfoExt: DeviceModelFlags,
    private val experimentsUseCase: ExperimentUseCase,
    signalController: SilentLoginStore,
    private val sessionWatcher: SessionStateHolder
) : AssetProcessCore() {

    override val dependency: AssetProcess.Dependency = ExperimentsDependency

    override suspend fun produce(dependencies: Set<Process>): Process {
        // first() throws NoSuchElementException if no ConfigUserProfileStateParameter is supplied;
        // because this runs outside the try, that error propagates.
        val dependency = dependencies
            .filterIsInstance<ConfigUserProfileStateParameter>()
            .first()

        val state = dependency.configAndUserState.userProfileState

        // Retrieve the user ID and profile ID of the current state
        val userId = state.userId()
        val profileId = state.profileId()

        val loggedInState = state as? UserProfileState.Logged
        val currentProfile = loggedInState?.profileData?.activeProfile
        // True only for a logged user whose active profile is a kids profile; any null gives false.
        val isKidsProfile = currentProfile?.isKids == true

        try {
            if (userId == null || profileId == null) {
                // No fetch happens without both IDs, and emptying the tracks drops any shunt
                // listener registered earlier.
                sessionWatcher.sessionManager.setTracks(emptyList())
                return ExperimentsResultsParameter(
                    ActiveExperimentsExtra(displayShuntOver = false)
                )
            }

            val experimentNames = experimentsUseCase.fetchExperiments(
                userId = userId,
                profileId = profileId,
                kidsProfile = isKidsProfile
            )

            val signalsAuthenticateExperiment = experimentNames.contains("shunt_show")

            val listenerCallback = if (signalsAuthenticateExperiment) listOf(
                this.shuntListener
            ) else listOf()

            // This replaces the tracks: either just the shunt listener, or an empty list that
            // removes it.
            sessionWatcher.sessionManager.setTracks(listenerCallback)

            return ExperimentsResultsParameter(
                ActiveExperimentsExtra(
                    displayShuntOver = signalsAuthenticateExperiment
                )
            )

        } catch (ce: CancellationException) {
            // This is rethrown so that the Throwable catch below does not swallow coroutine
            // cancellation.
            throw ce
        } catch (e: Throwable) {
            Timber.tag("ProcessExperimentsProvider").e(e)
        }

        // Reached only after a logged failure; the tracks may have been left as they were before
        // this call.
        return ExperimentsResultsParameter(
            ActiveExperimentsExtra(
                displayShuntOver = false
            )
        )
    }


    // Registered with the session manager while the "shunt_show" experiment is active
    private val shuntListener = object : Callback2 {
        // Does nothing when called; registering it is the only effect tied to the experiment.
        override fun refresh() {}
    }

}
