/*
 * Reads a user's parental control settings and turns them into a process result, using
 * UnknownParameter both when isOk holds and on any failure.
 */
package app.asset.resolver

import asset.result.ContentIdResult
import app.media.parameters.UnknownParameter
import kotlinx.coroutines.rx3.await
import process.result.Process

internal class ParentalControlCoroutine(
    private val useCase: ParentalControlRequirementUseCase,
    private val userId: Long,
) {

        suspend operator fun invoke(): Process {
            return runCatching {
                useCase
                    .userService
                    .getParentalControl(userId)
                    .await()
                    .let { control ->
                        if (!control.isOk()) {
                            // A null age limit becomes an empty string rather than causing a
                            // failure.
                            ContentIdResult(control.ageLimit.orEmpty())
                        } else {
                            UnknownParameter
                        }
                    }
            }.getOrDefault(UnknownParameter)
        }

}
