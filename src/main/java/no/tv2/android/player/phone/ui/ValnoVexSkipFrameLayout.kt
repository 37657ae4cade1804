/*
 * Phone skip control: a Button inside the shared skip frame layout, with nothing added.
 */
package no.tv2.android.player.phone.ui

import android.content.Context
import android.widget.Button
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator

class ValnoVexSkipFrameLayout(
    context: Context,
    button: Button
) : PlayerSkipButtonCreator.SkipFrameLayout<Button>(context, button)
