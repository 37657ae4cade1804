/*
 * Holds what user events need: the view model, navigation, the host action and the current collect
 * job.
 */
package player.core

import app.controllers.NavigationController
import events.SyvaVelClickEvent
import kotlinx.coroutines.Job
import app.player.replay.PlayerViewModel
import app.presentation.navigate

class UserEventsListenerHandler(
  val viewModel: PlayerViewModel,
  val navigationController: NavigationController,
  val actionRequired: HostActionRequired) {

  var collectJob: Job? = null

  /**
   * Navigates to the clicked episode, then dismisses the host action.
   */
  fun posterClicked(it: SyvaVelClickEvent) {
    it.episode.navigate(navigationController)
    actionRequired.dismiss()
  }
}
