package castlaunch

import android.content.Context
import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.LaunchRequestChecker
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.tasks.asTask
import no.tv2.android.tv.castreceiver.TvCastReceiverOptionsProvider

/**
 * Lets a sender launch the TV receiver only when the provider's launch validator accepts the
 * credentials the sender sent (the same user as the one signed in here). With no validator set,
 * no launch is accepted. [context] is the receiver's context the provider was asked with.
 */
class LaunchOptionsListener(
    private val optionsProvider: TvCastReceiverOptionsProvider,
    val context: Context,
) : LaunchRequestChecker {

    override fun checkLaunchRequestSupported(launchRequest: CastLaunchRequest): Task<Boolean> {
        val validator = optionsProvider.castLaunchValidator ?: return Tasks.forResult(false)
        return validator.validateCastRequestAsync(launchRequest.credentialsData?.credentials).asTask()
    }
}
