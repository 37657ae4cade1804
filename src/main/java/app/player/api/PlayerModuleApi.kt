package app.player.api

import app.libraries.BaseView

/**
 * The player module's api as registered with the library manager; the player plugin requires it.
 */
interface PlayerModuleApi : BaseView
