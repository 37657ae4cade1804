/*
 * Internal function object that creates a new TvPlayerScrollView for the scroll component.
 */
package player.tv.creators

import android.content.Context
import no.tv2.android.player.tv.ui.creator.views.TvPlayerScrollView

internal object ScrollViewFactory : (Context) -> TvPlayerScrollView by ({ context ->
    TvPlayerScrollView(context)
})
