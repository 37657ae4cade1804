/*
 * Publishes the name and logo URL of the user's Amedia editor through amediaData. start()
 * launches, in the given scope, a collector on the session profile flow. Each profile leads to an
 * affiliation lookup, then an editor lookup by its site domain, and the editor or a fixed default
 * logo replaces the flow's value. stop() cancels that collector, and init() does nothing.
 */
package app.controllers

import amedia.AmediaService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.component2.ControllerLifecycle
import no.tv2.android.domain.entities.AmediaData
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import app.factories.SessionProfileRepository
import app.model.Setup

public class AmediaController(
    private val scope: CoroutineScope,
    private val setup: Setup,
    private val amediaService: AmediaService,
    private val userProfileStateUseCase: SessionProfileRepository
) : ControllerLifecycle {

    private var job: Job? = null
    private val observeAmediaDataSource =
        MutableStateFlow<AmediaData>(AmediaData(null, null))

    public val amediaData: StateFlow<AmediaData> = observeAmediaDataSource

    private val savedUserId: String? = null

    override fun init() {}

    override fun start() {
        // Outside Direktesport no collector runs, so amediaData keeps its initial value with both
        // fields null.
        if (!setup.isDirektesport()) return

        job = scope.launch {
            userProfileStateUseCase.sessionProfileStateFlow().collect { userProfile ->
                val userId = userProfile.userId
                // A profile without a user id, or one equal to savedUserId, skips the lookup and
                // gets the default logo.
                if (userId == null || userId == savedUserId) {
                    emitDefaultLogo()
                    return@collect
                }
                // Any failure in either call, after its retries, yields null and so the default
                // logo.
                val amediaEditor = try {
                    val amediaAffiliationResponse = retryOnRetrofitNetworkError {
                        amediaService.fetchAffiliation(userId)
                    }
                    retryOnRetrofitNetworkError {
                        amediaService.fetchEditor(amediaAffiliationResponse.siteDomain)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (t: Throwable) {
                    null
                }
                if (amediaEditor == null) {
                    emitDefaultLogo()
                } else {
                    // For example, a logo URL of "…/logo" or "…/logo.svg" is published as
                    // "…/logo.svg".
                    observeAmediaDataSource.emit(
                        AmediaData(
                            amediaEditor.name,
                            // Make sure the logo URL ends with exactly one ".svg"
                            amediaEditor.logoUrl.removeSuffix(".svg") + ".svg"
                        )
                    )
                }
            }
        }
    }

    override fun stop() {
        job?.cancel()
    }

    private suspend fun emitDefaultLogo() {
        observeAmediaDataSource.value = AmediaData(
            null,
            "https://media.example/local/v3/publications/www.publisher.example/gfx/small.svg"
        )
    }
}
