/*
 * Binds each SyvavelState to the view on the main dispatcher, then passes the creator a flag that
 * is true only for Show, so the view is on top only while that state holds.
 */
package app.player.features

import kotlinx.coroutines.withContext
import no.tv2.android.player.base.ui.creator.features.PlayerSyvaVelCreator
import syvavel.SyvavelState

@Suppress("ConvertFunctionToLambda")
class SyvaVelStateCollector(
    private val creator: PlayerSyvaVelCreator,
    private val view: PlayerSyvaVelCreator.PlayerSyvaVelView,
) : suspend (SyvavelState) -> Unit {

    override suspend fun invoke(value: SyvavelState) {
        withContext(creator.featureManager.coroutineDispatchers.main) {
            view.bindState(value)
            val isVisible = value is SyvavelState.Show
            // The end poster view is on top while it is shown
            creator.notifyViewOnTopWhenChange(isVisible)
        }
    }
}
