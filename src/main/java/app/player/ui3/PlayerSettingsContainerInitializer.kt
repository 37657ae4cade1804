/*
 * Gives the settings container the player_settings_container id, then passes that same id and the
 * container to PlayerVisibilityCoordinator.setTagRecursively.
 */
package app.player.ui3

import app.accessibility.PlayerVisibilityCoordinator
import no.amedia.direktesport.R
import android.view.ViewGroup

object PlayerSettingsContainerInitializer: (ViewGroup) -> Unit{
    override fun invoke(settingsContainer: ViewGroup) {
        settingsContainer.id = R.id.player_settings_container
        PlayerVisibilityCoordinator.setTagRecursively(
            R.id.player_settings_container,
            settingsContainer
        )
    }
}
