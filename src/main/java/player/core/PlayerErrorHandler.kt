/*
 * Bundles the view model, host action, network, signal, text and account collaborators that
 * PlayerErrorHandleCoroutine reads while handling an error.
 */
package player.core

import app.player.api.PlayerApi2
import app.feature.AccountService
import app.controllers.SilentLoginStore
import app.player.replay.PlayerViewModel
import app.glide.generated.StringFormatter

class PlayerErrorHandler(
  val viewModel: PlayerViewModel,
  val actionRequired: HostActionRequired,
  val networkStateApi: PlayerApi2,
  val signalController: SilentLoginStore,
  val textHelper: StringFormatter,
  val authApi: AccountService
)
