/*
 * Produces the user profile state by querying the account service; it needs no earlier results,
 * which matches ConfigDependency's empty requirements.
 */
package app.di.feature

import androidx.window.layout.d_2
import app.asset.ConfigUserProfileStateParameter
import app.feature.AccountService
import app.user.state.ConfigUserProfileState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

class ProcessResolvingConfig(
    val authApi: AccountService,
) : AssetProcessCore() {
    override val dependency: AssetProcess.Dependency = ConfigDependency

    /**
     * The processes set is not read; the result only wraps what collectData returns.
     */
    override suspend fun produce(processes: Set<Process>): ConfigUserProfileStateParameter {
        val configUserProfileState: ConfigUserProfileState = collectData()

        return ConfigUserProfileStateParameter(configUserProfileState)
    }

    private suspend fun collectData(): ConfigUserProfileState {
        // coroutineScope waits for both children; if either request fails, awaitAll throws, the
        // sibling is cancelled and produce fails too.
        return coroutineScope {
            // Both requests run concurrently; only the second result is used.
            val result = awaitAll(
                async { d_2.j(authApi.getUserStore()) },
                async { d_2.j(authApi.observeConfigUserProfileState().firstOrError()) }
            )
            // awaitAll returns results in argument order, so index 1 is the profile state request;
            // any other type makes the cast throw ClassCastException.
            result[1] as ConfigUserProfileState
        }
    }
}
