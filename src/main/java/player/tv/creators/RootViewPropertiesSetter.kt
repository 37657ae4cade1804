/*
 * Sets the id of any root layout passed in to R.id.player_controls.
 */
package player.tv.creators

import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUIRootLayout

object RootViewPropertiesSetter : (PlayerUIRootLayout) -> Unit by ({ view ->
		view.id = R.id.player_controls
	})
