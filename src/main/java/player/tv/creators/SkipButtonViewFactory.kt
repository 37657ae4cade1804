/*
 * Creates a TvSkipButtonFrameLayout around a new TvButton, built with null attributes, 0 and the
 * SumoTv_Widget_Button_Skip style.
 */
package player.tv.creators

import android.content.Context
import no.amedia.direktesport.R
import no.tv2.android.player.tv.ui.TvSkipButtonFrameLayout
import no.tv2.android.ui.tv.customview.TvButton

object SkipButtonViewFactory : (Context) -> TvSkipButtonFrameLayout by ({ context ->
    TvSkipButtonFrameLayout(context,
        TvButton(context, null, 0, R.style.SumoTv_Widget_Button_Skip)
    )
})
