/*
 * Bundles three dependencies with one mutable SyvavelState flow, starting at Idle, that
 * SyvaVelPlaybackCoroutine reads and overwrites.
 */
package app.feed4

import app.content2.RelatedUseCase
import app.factories.ProfileStateRepository
import app.glide.generated.StringFormatter
import syvavel.SyvavelState
import kotlinx.coroutines.flow.MutableStateFlow

class SyvaVelDataCollector(
    val relatedUseCase: RelatedUseCase,
    val configUserProfileStateUseCase: ProfileStateRepository,
    val textHelper: StringFormatter,
) {
    /**
     * Shared state; each write replaces the whole value.
     */
    val stateEmitter = MutableStateFlow<SyvavelState>(SyvavelState.Idle)
}
