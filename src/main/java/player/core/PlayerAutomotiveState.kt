/*
 * Holds the view model, action handler, automotive controller and string formatter that
 * PlayerAutomotiveStartJob reads.
 */
package player.core

import app.component2.LifecycleComponent
import app.glide.generated.StringFormatter
import app.player.replay.PlayerViewModel
import kotlinx.coroutines.Job

class PlayerAutomotiveState(
    val viewModel: PlayerViewModel,
    val actionRequired: HostActionRequired,
    val automotiveController: LifecycleComponent,
    val textHelper: StringFormatter,
) {
    var scope: Job? = null
}
