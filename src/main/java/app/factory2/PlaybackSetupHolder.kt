/*
 * Holds a Setup and an AmediaController together as one value.
 */
package app.factory2

import app.controllers.AmediaController
import app.model.Setup

class PlaybackSetupHolder(
    val setup: Setup,
    val amediaController: AmediaController,
)
