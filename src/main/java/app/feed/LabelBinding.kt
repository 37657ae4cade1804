package app.feed

import app.glide2.SumoImageLoader
import no.tv2.android.ai.ui.customview.LabelView
import no.tv2.android.domain.entities.Label

/** Shows the labels on the view; null clears and hides it (see [LabelViewBinder.bindLabels]). */
fun bindLabels(labelView: LabelView, labels: List<Label>?, imageLoader: SumoImageLoader) =
    LabelViewBinder.bindLabels(labelView, labels, imageLoader)

/** Shows the labels on this view; null clears and hides it. */
@JvmName("bindLabelsOn")
fun LabelView.bindLabels(labels: List<Label>?, imageLoader: SumoImageLoader) =
    LabelViewBinder.bindLabels(this, labels, imageLoader)
