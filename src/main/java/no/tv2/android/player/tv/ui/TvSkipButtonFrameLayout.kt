/*
 * Puts the TV button type into the shared skip button frame layout without adding any behaviour.
 */
package no.tv2.android.player.tv.ui

import android.content.Context
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator
import no.tv2.android.ui.tv.customview.TvButton

class TvSkipButtonFrameLayout(
    context: Context,
    button: TvButton,
) : PlayerSkipButtonCreator.SkipFrameLayout<TvButton>(context, button)
