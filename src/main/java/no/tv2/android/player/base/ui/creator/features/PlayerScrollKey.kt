/*
 * Supplies an empty name as the scroll creator's default settings key.
 */
package no.tv2.android.player.base.ui.creator.features

import app.player.view.PlayerViewCreator

class PlayerScrollKey : PlayerViewCreator.NamedItem { override val name: String get() = "" }
