/*
 * Produces the concurrent-stream limit for playback by passing the stream rule's subscription
 * limit through the account service.
 */
package app.di.feature

import app.asset.PlaybackInfoParameter
import app.feature.AccountService
import app.media.parameters.ConcurrentStreamInfoParameter
import player.state.ConcurrentStreams
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

class AuthRequirement(
    private val authApi: AccountService,
) : AssetProcessCore() {

    override val dependency: AssetProcess.Dependency
        get() = EpisodeDependency

    override suspend fun produce(input: Set<out Process>): ConcurrentStreamInfoParameter {
        // first() throws if the input has no PlaybackInfoParameter; streamRule itself may be null.
        val limits = input.filterIsInstance<PlaybackInfoParameter>().first().value.streamRule
        // TODO: we don't seem to know if sub limit is 0 or unknown!
        val limit: Int? = limits?.let { authApi.resolveRetryCount(it.subscriptionLimitConcurrentStream) }

        // A null rule or a null resolved value both give ConcurrentStreams(0).
        return ConcurrentStreamInfoParameter(ConcurrentStreams(limit ?: 0))
    }
}
