/*
 * A focusable vertical card that inflates the episode card layout into itself and exposes its
 * child views as public fields, so outside code can fill them and hold the bound item in
 * `episode`. Selecting the card swaps its background between the card drawable and none.
 */
package no.tv2.android.ai.ui.tv.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import app.season.state.ListItem

@SuppressLint("ViewConstructor")
class EpisodeCardView(context: Context) : LinearLayout(context) {
    val layoutImage: View
    val layoutInfo: View
    val imageView: ImageView
    val textViewTitle: TextView
    val textViewSubtitle: TextView
    val textViewPublishDateSelected: TextView
    val labelView: LabelView
    val progressBar: ProgressBar
    val imageViewClockIcon: ImageView

    var episode: ListItem.EpisodeItem? = null
    /**
     * Resolved once when the card is built; the `!!` makes construction throw if the drawable
     * cannot be loaded. The same instance is reused on every selection.
     */
    private val selectedBackground: Drawable = AppCompatResources.getDrawable(context, R.drawable.card_background)!!

    init {
        orientation = VERTICAL
        isFocusable = true
        isFocusableInTouchMode = true
        isActivated = true
        // Inflation must come before the findViewById calls below, because every view field is
        // assigned from the inflated children.
        inflate(context, R.layout.tv_item_card_episode, this)

        layoutImage = findViewById(R.id.layout_image)
        layoutInfo = findViewById(de.ixravan.mobile.R.id.info)
        imageView = findViewById(R.id.main_image)
        textViewTitle = findViewById(R.id.text_title)
        textViewSubtitle = findViewById(R.id.text_subtitle2)
        textViewPublishDateSelected = findViewById(R.id.text_publish_date_selected)
        labelView = findViewById(R.id.label_view)
        progressBar = findViewById(R.id.continue_watching_progress)
        imageViewClockIcon = findViewById(R.id.icon_clock)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // When deselected, the background is cleared to null rather than restored to an earlier
        // drawable.
        background = if (selected) selectedBackground else null
    }
}
