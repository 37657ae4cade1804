/*
 * Base presenter for feed cards: subclasses create and bind holders, and the base wraps both calls
 * in trace sections named after the concrete class. The translation distances are loaded once per
 * presenter from dimension resources. Animation listeners call applyAnimationTranslations on each
 * frame with a progress value, in ImageCardPresenter from 0 to 1. The chosen Animation decides
 * which pair of distances applies, and the same progress also grows the image container and keeps
 * overlays attached to it.
 */
package app.feed.ui

import android.content.Context
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import no.amedia.direktesport.R

abstract class FeedCardPresenter(protected val context: Context) : Presenter() {

    protected val topTextTranslationY = context.resources.getDimension(
        R.dimen.tv_feed_item_animation_top_text_translation_y
    )
    protected val topImageTranslationY = context.resources.getDimension(
        R.dimen.tv_feed_item_animation_top_image_translation_y
    )
    protected val bottomTextTranslationY = context.resources.getDimension(
        R.dimen.tv_feed_item_animation_bottom_text_translation_y
    )
    protected val bottomImageTranslationY = context.resources.getDimension(
        R.dimen.tv_feed_item_animation_bottom_image_translation_y
    )
    protected val bottomLargeTextTranslationY = context.resources.getDimension(
        R.dimen.tv_feed_item_animation_bottom_large_text_translation_y
    )
    protected val bottomLargeImageTranslationY = context.resources.getDimension(
        R.dimen.tv_feed_item_animation_bottom_large_image_translation_y
    )
    protected val focusedImageSizeIncrease = context.resources.getDimension(
        R.dimen.tv_feed_item_card_focused_image_size_increase
    )

    /**
     * Each variant picks a pair of distances: Landscape uses the top values, Default the bottom
     * ones and Large the bottom-large ones.
     */
    sealed class Animation {
        object Landscape : Animation()
        object Default : Animation()
        object Large : Animation()
    }

    abstract fun createViewHolder(parent: ViewGroup): Presenter.ViewHolder

    abstract fun bindItem(viewHolder: Presenter.ViewHolder, item: Any)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val sectionName = "${javaClass.simpleName}.onCreateViewHolder"
        // endSection sits in finally so the section is closed even when creation throws, which
        // keeps begin and end calls paired on this thread.
        try {
            Trace.beginSection(sectionName)
            return createViewHolder(parent)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Final so that every bind is traced; subclasses put their binding logic in bindItem.
     */
    final override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val sectionName = "${javaClass.simpleName}.onBindViewHolder"
        try {
            Trace.beginSection(sectionName)
            bindItem(viewHolder, item)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Apply translations to the given views to make them move accordingly to the given [progress].
     * Usually called from AnimatorUpdateListener that is responsible for the whole card animation.
     *
     * @param animateUpViews Views that are animated upwards.
     * @param textViews Text views that are animated upwards.
     * @param imageOverlayViews Views to be put on the thumbnail
     * @param progress Current animation progress.
     * @param animation Animation type
     */
    fun applyAnimationTranslations(
        animateUpViews: List<View>,
        textViews: List<View>,
        imageOverlayViews: List<View>,
        imageContainer: View?,
        progress: Float,
        animation: Animation
    ) {
        val imageTranslationMax = when (animation) {
            Animation.Large -> bottomLargeImageTranslationY
            Animation.Default -> bottomImageTranslationY
            Animation.Landscape -> topImageTranslationY
        }
        val textTranslationMax = when (animation) {
            Animation.Large -> bottomLargeTextTranslationY
            Animation.Default -> bottomTextTranslationY
            Animation.Landscape -> topTextTranslationY
        }
        
        // Offsets grow linearly with progress: at 0.5 a view gets half of the maximum offset.
        for (view in animateUpViews) {
            view.translationY = imageTranslationMax * progress
        }

        for (view in textViews) {
            view.translationY = textTranslationMax * progress
        }
        
        imageContainer?.let { view ->
            if (view.width > 0) {
                // At full progress the width grows by focusedImageSizeIncrease: a width of 200 and
                // an increase of 20 give a scale of 1.1, or 1.05 at progress 0.5, and the height
                // uses the same factor.
                val scale = 1f + ((view.width + focusedImageSizeIncrease) / view.width - 1f) * progress
                view.scaleX = scale
                view.scaleY = scale
                // A pivot at the bottom centre keeps the bottom edge fixed, so the image grows
                // upward and out to both sides.
                view.pivotY = view.height.toFloat()
                view.pivotX = view.width * 0.5f
                for (overlayView in imageOverlayViews) {
                    overlayView.translationX = view.scaleX * (view.left - overlayView.left) * progress * 0.5f
                    // Lifts each overlay by the height the scaled image gained, plus the image
                    // offset when the overlay is also in animateUpViews, so it follows the image's
                    // top edge.
                    overlayView.translationY = view.height - (view.scaleY * view.height) +
                        if (animateUpViews.contains(overlayView)) imageTranslationMax * progress else 0f
                }
            }
        }
    }

    companion object
}
