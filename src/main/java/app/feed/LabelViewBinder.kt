/*
 * Turns domain labels into LabelUi entries and passes them to the LabelView together with the
 * image loader. Each entry gets theme-based background and text colors and an optional image icon.
 * The view is hidden when no labels remain.
 */
package app.feed

import android.view.View
import androidx.core.content.ContextCompat
import app.content5.LabelTheme
import app.glide2.SumoImageLoader
import app.ui.typeface.LabelIcon
import app.ui.typeface.LabelUi
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import no.tv2.android.domain.entities.Label

object LabelViewBinder {

    /**
     * Bind a list of label to the [labelView]
     *
     * @param labelView The view holding the labels
     * @param labels Labels. <code>null</code> event allowed and will clear any present labels.
     */
    fun bindLabels(labelView: LabelView, labels: List<Label>?, imageLoader: SumoImageLoader) {

        // Null labels become an empty list, which still goes to setLabels so any old labels are
        // cleared.
        val labelUiList = labels?.map { label ->

            val labelBackgroundColorRes = when(label.theme) {
                LabelTheme.SPORT -> R.color.label_bg_sports
                LabelTheme.SPORT_SECONDARY -> R.color.label_bg_sports_secondary
                LabelTheme.NEWS -> R.color.label_bg_news
                LabelTheme.DEFAULT -> R.color.label_bg_default
                LabelTheme.MAIN -> R.color.label_bg_main
                LabelTheme.MAIN_SECONDARY -> R.color.label_bg_main_secondary
            }

            val backgroundColor = ContextCompat.getColor(labelView.context, labelBackgroundColorRes)
            val labelText = label.text
            // Both color lookups list every theme without an else branch, so a new LabelTheme
            // value must be added to each.
            val labelRes = when(label.theme) {
                LabelTheme.SPORT -> R.color.label_bg_sports_text
                LabelTheme.SPORT_SECONDARY -> R.color.label_bg_sports_secondary_text
                LabelTheme.NEWS -> R.color.label_bg_news_text
                LabelTheme.DEFAULT -> R.color.label_bg_default_text
                LabelTheme.MAIN -> R.color.label_bg_main_text
                LabelTheme.MAIN_SECONDARY -> R.color.label_bg_main_secondary_text
            }
            val labelColor = ContextCompat.getColor(labelView.context, labelRes)
            // An icon is only created for a non-empty url; otherwise the label is text only.
            val icon = label.url?.takeUnless {
                it.isNullOrEmpty()
            }?.let {
                LabelIcon.Image(it)
            }
            LabelUi(
                backgroundColor = backgroundColor,
                text = labelText,
                textColor = labelColor,
                icon = icon
            )
        } ?: emptyList()

        labelView.apply {
            this.setLabels(labelUiList, imageLoader)
            // Visibility follows the mapped list, so both null and empty input hide the view.
            visibility =
                if (labelUiList.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }
}
