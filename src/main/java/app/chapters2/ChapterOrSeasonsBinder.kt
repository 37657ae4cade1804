/*
 * Builds the binding for a view that offers a chapters tab and a seasons tab. It inflates the
 * layout into the view and requires both buttons to be present. It wraps them in a
 * ChapterOrSeasonsBinding and gives each button its own click listener. Both listeners receive the
 * same view, binding and context.
 */
package app.chapters2

import android.content.Context
import android.view.LayoutInflater
import databinding.ChapterOrSeasonsBinding
import no.amedia.direktesport.R
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerChapterOrSeasonsView
import no.tv2.android.ui.tv.customview.TvButton
import views.ViewFinder

class ChapterOrSeasonsBinder(
    val context: Context,
    val view: TvPlayerChapterOrSeasonsView,
) : () -> ChapterOrSeasonsBinding {

    override fun invoke(): ChapterOrSeasonsBinding {
        val ctx = this.context
        val parent = this.view

        LayoutInflater.from(ctx).inflate(R.layout.tv_view_player_chapters_or_seasons,
            this.view)

        val idChaptersButton = R.id.player_chapters_button
        // If this lookup returns null, the outer else throws before the seasons button is looked
        // up. So when both buttons are missing, the message names only the chapters button.
        val chaptersButton = ViewFinder.findChildViewById(idChaptersButton, parent) as TvButton?
        if (chaptersButton != null) {
            val idSeasonsButton = R.id.player_seasons_button
            val seasonsButton = ViewFinder.findChildViewById(idSeasonsButton, parent) as TvButton?
            if (seasonsButton != null) {
                // The binding is built before the listeners are created so that each listener can
                // be handed it.
                val binding = ChapterOrSeasonsBinding(
                    parent,
                    chaptersButton,
                    seasonsButton,
                )

                parent.clipChildren = false
                // Only the chapters button gets a rounded-corner size here, taken from the
                // selected-button dimension. The seasons button's corner size is not set in this
                // method.
                chaptersButton.setDefaultRoundedCornerSize(ctx.resources.getDimension(R.dimen.sumotv_widget_button_rounded_corner_selected))
                chaptersButton.setOnClickListener(ChaptersTabClickListener(parent,
                    binding,
                    ctx))
                seasonsButton.setOnClickListener(SeasonsTabClickListener(parent,
                    binding,
                    ctx))
                return binding
            } else {
                // Reports the missing seasons button by its resource name rather than the numeric
                // ID.
                val missingId = parent.resources.getResourceName(idSeasonsButton)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
        } else {
            val missingId = parent.resources.getResourceName(idChaptersButton)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }
}
