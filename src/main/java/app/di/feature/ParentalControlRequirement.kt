/*
 * Chooses the parental-control result for a playback asset from the user profile state, the asset
 * and an optional NoneParameter in the input. The mobile-verification check is tried first.
 * Otherwise the use case's coroutine runs on its IO dispatcher, unless a NoneParameter is present,
 * which yields UnknownParameter.
 */
package app.di.feature

import app.asset.ConfigUserProfileStateParameter
import app.asset.SumoAssetParameter
import app.asset.resolver.ParentalControlCoroutine
import app.asset.resolver.ParentalControlRequirementUseCase
import app.media.parameters.NoneParameter
import app.media.parameters.UnknownParameter
import app.user.state.UserProfileState
import asset.result.ResolverResult
import kotlinx.coroutines.withContext
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

/**
 * Checks for parental control.
 * Triggers a parental control request if necessary.
 */
class ParentalControlRequirement(
    private val parentalControlRequirementUseCase: ParentalControlRequirementUseCase,
) : AssetProcessCore() {

    override val dependency: AssetProcess.Dependency
        get() = ParentalControlDependency

    override suspend fun produce(input: Set<out Process>): Process {
        // Both first() calls throw if the input lacks a ConfigUserProfileStateParameter or a
        // SumoAssetParameter.
        val userProfileState = input.filterIsInstance<ConfigUserProfileStateParameter>().first().configAndUserState.userProfileState

        val asset = input.filterIsInstance<SumoAssetParameter>().first().value
        val parentalRetrievalNecessityParameter = input
            .filterIsInstance<NoneParameter>()
            .firstOrNull()

        val logged = userProfileState as? UserProfileState.Logged
        // Comparing with false means a null userInfo or a null flag does not count as unconfirmed,
        // so that case falls through to the later branches.
        val shouldResolveNoMobileVerification = logged != null && logged.userInfo?.isMobileConfirmed == false && asset.mobileVerificationRequired

        val pinParameter: Process = when {
            shouldResolveNoMobileVerification -> ResolverResult()

            parentalRetrievalNecessityParameter == null -> {
                val id = asset.id
                withContext(parentalControlRequirementUseCase.dispatchers.io) {
                    ParentalControlCoroutine(parentalControlRequirementUseCase, id)()
                }
            }

            else -> UnknownParameter
        }

        return pinParameter
    }
}
