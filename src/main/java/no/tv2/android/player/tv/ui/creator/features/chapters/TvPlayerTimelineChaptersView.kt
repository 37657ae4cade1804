/*
 * Fills a chapter card from a Chapter, writing into views held by a ChapterHolder that is assigned
 * from outside. setChapter does nothing while holder is null. Each call rewrites the title,
 * description, time and picture. A missing picture is replaced by a small spacer so a gap remains.
 * The offsets, animator and visibility fields are stored here, and setChapter does not use them.
 */
package no.tv2.android.player.tv.ui.creator.features.chapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.google.android.exoplayer2.ui.d_2
import app.glide2.SumoImageLoader
import app.chapters2.ProgressListener
import media.chapter.Chapter
import no.amedia.direktesport.R

@SuppressLint("ViewConstructor")
class TvPlayerTimelineChaptersView(context: Context, private val imageLoader: SumoImageLoader) : FrameLayout(context) {
    var layoutUpdater: d_2 = d_2(this, 7)
    var visibilityAnimator: ViewPropertyAnimator? = null
    /**
     * Pixel values converted from dp for the current screen density: base 9dp, medium 9 + 20 =
     * 29dp, large 9 + 52 = 61dp.
     */
    var baseOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, context.resources.displayMetrics)
    var mediumOffset = baseOffset + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics)
    var largeOffset = baseOffset + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, context.resources.displayMetrics)

    var holder: ChapterHolder? = null
    var chapterVisible = false

    var chapterVisibilityListener: ProgressListener? = null

    init {
        id = R.id.player_chapters
        clipChildren = false
        elevation = 1f
    }

    fun setChapter(chapter: Chapter) {
        holder?.let {
            // Active chapter

            it.textTitle.text = chapter.title
            it.textDescription.text = chapter.text
            // The description is shown only when the chapter text is non-null and non-empty.
            // Otherwise GONE removes it from the layout.
            it.textDescription.visibility = if (chapter.text?.isNotEmpty() == true) VISIBLE else GONE

            it.chapterTime?.text = chapter.timeText

            val picture = chapter.picture

            // A null or empty picture is handled the same way: the image is hidden and the spacer
            // is set to 6dp in pixels. With a picture, the image is loaded and the spacer
            // collapses to 0, so only one of the two takes up height.
            if (picture == null || picture.isEmpty()) {
                it.image.visibility = GONE
                it.imageSpace?.layoutParams?.height = Math.round(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        context.resources.displayMetrics
                    )
                )
            } else {
                it.image.visibility = VISIBLE
                imageLoader.loadImageUrl(it.image, picture, false)
                it.imageSpace?.layoutParams?.height = 0
            }
        }
    }

    /**
     * Views of one chapter card. imageSpace and chapterTime are nullable, and setChapter skips
     * them when they are null.
     */
    data class ChapterHolder(
        val container: ViewGroup,
        val image: ImageView,
        val textDescription: TextView,
        val textTitle: TextView,
        val imageSpace: Space?,
        val chapterTime: TextView?,
    )

    companion object {
        const val NONE = 0
    }
}
