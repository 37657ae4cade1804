package player.tv.creators

import android.content.Context
import no.tv2.android.player.tv.ui.creator.features.nextepisode.TvPlayerNextEpisodeView

/**
 * Factories
 */
object NextEpisodeViewFactory : (Context) -> TvPlayerNextEpisodeView by ({ context ->
    TvPlayerNextEpisodeView(context)
})
