/*
 * Fills a feed card's views from its content models: the accessibility description, the progress
 * bar, metadata and title text, and the image. Each method writes only to the views it is given.
 * Visibility is set together with content, so a reused view matches the new item. Image loading is
 * handed to the SumoImageLoader.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import app.content5.CardMetadata
import app.content5.FeedCard
import app.content5.Image
import app.glide2.SumoImageLoader
import app.glide2.SumoImageUrl
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView

object CardViewBinder {

    fun bindContentDescription(
        layout: ViewGroup,
        item: FeedCard,
        isLandscape: Boolean
    ) {
        // Landscape cards use the long meta text and add the age description. Other cards use the
        // short meta and leave the age out.
        var elements = arrayOf(
            item.title,
            if (isLandscape) item.meta?.value else item.metaShort?.value,
            if (isLandscape) item.ageDescription else null,
            item.labels?.joinToString(transform = LabelTextSelector)
        )
        // Null parts are dropped and the rest joined with ", ". A portrait card titled "News" with
        // short meta "2 min" and no labels reads "News, 2 min".
        layout.contentDescription = elements.filterNotNull().joinToString()
    }

    fun bindProgress(progressBar: ProgressBar, showProgress: Boolean, progress: Int) {
        // A negative progress hides the bar even when showProgress is true.
        if (showProgress && progress >= 0) {
            if (progressBar.visibility != View.VISIBLE) {
                progressBar.visibility = View.VISIBLE
            }
            // The content description is only reformatted when the value changes.
            if (progressBar.progress != progress) {
                progressBar.progress = progress
                progressBar.contentDescription =
                    progressBar.context.getString(R.string.continue_watching_progress, progress)
            }
        } else if (progressBar.visibility == View.VISIBLE) {
            progressBar.visibility = View.GONE
        }
    }

    fun bindMetadata(view: Tv2TextView, metaData: CardMetadata?, externalColor: Int) {
        if (metaData != null) {
            view.text = metaData.value
            view.visibility = View.VISIBLE
            // externalColor is used as a color resource id, like R.color.metadata, since both go
            // through getColorStateList.
            val color = if (metaData.external) externalColor else R.color.metadata
            view.setTextColor(view.context.getColorStateList(color))
        } else {
            view.visibility = View.GONE
        }
    }

    fun bindTitle(titleView: AppCompatTextView, onListScreen: Boolean, title: String) {
        if (onListScreen) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        } else {
            // Clearing the text as well leaves no stale title in a reused view.
            titleView.text = null
            titleView.visibility = View.GONE
        }
    }

    fun renderImage(
        imageView: ImageView,
        imageLoader: SumoImageLoader,
        image: Image?,
        onListScreen: Boolean,
        cornerRadius: Int = 0,
        placeHolder: Int = 0,
        is16x9: Boolean = false
    ) {
        // is16x9 takes precedence over onListScreen when choosing the location.
        val fullLocation = when {
            is16x9 -> "identity16x9"
            onListScreen -> "list"
            else -> "moviePoster"
        }
        if (image != null) {
            val sumoImageUrl = SumoImageUrl(
                location = fullLocation,
                url = image.src,
                branding = image.branding
            )
            imageLoader.loadSumoImageUrl(
                imageView,
                sumoImageUrl,
                placeHolder = placeHolder,
                cornerRadius = cornerRadius
            )
        } else {
            // Clearing the bitmap keeps a recycled view from showing the previous card's image.
            imageView.setImageBitmap(null)
        }
    }
}
