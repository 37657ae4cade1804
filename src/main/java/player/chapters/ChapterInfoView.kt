/*
 * Renders the chapter badge in a frame layout that starts transparent and invisible. showChapter
 * inflates the chapter layout on first use, fills it with the chapter's text and picture, and
 * places it horizontally over the chapter start. show makes the badge visible and stamps shownAt,
 * which ChapterContainerCreator compares with the current time on progress events before posting
 * hideRunnable. Pictures load asynchronously, and the image view's tag holds the last requested
 * URL.
 */
package player.chapters

import unnamed.ActionTypeUtils
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.g1_2
import media.chapter.Chapter
import app.glide.generated.RequestManagers
import app.glide2.SumoImageLoader as ImageLoader
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUISegmentFrameLayout
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/**
 * epgMode only chooses which layout is inflated the first time.
 */
class ChapterInfoView(val badgeContainer: PlayerUISegmentFrameLayout, private val epgMode: Boolean) {
  val hideRunnable: Runnable = g1_2(this, 10)
  val imageLoader: ImageLoader
  private var currentTitle: String? = null
  private var descriptionTextView: TextView? = null
  private var imageSpacing: Space? = null
  lateinit var pictureImageView: ImageView
    private set
  lateinit var badgeTextView: TextView
    private set
  /**
   * Divisor for the chapter's fractional position on the seek bar.
   */
  var durationMs: Long = 0
  /**
   * Null until show has run once.
   */
  var shownAt: Date? = null
  private var timeTextView: TextView? = null

  init {
    imageLoader = RequestManagers.withView(badgeContainer)
    badgeContainer.alpha = 0.0f
    badgeContainer.visibility = View.INVISIBLE
  }

  fun showChapter(chapter: Chapter) {
    // Inflation and the view lookups happen only while the container is empty, so they run once
    // per build.
    if (badgeContainer.childCount == 0) {
      val inflater = badgeContainer.context
      val tag = badgeContainer
      View.inflate(inflater, if (epgMode) R.layout.view_player_chapter_info_epg else R.layout.view_player_chapter_info, tag)
      descriptionTextView = badgeContainer.findViewById(R.id.chapter_info_description)
      badgeTextView = badgeContainer.findViewById(R.id.chapter_info_title)
      pictureImageView = badgeContainer.findViewById(R.id.chapter_info_image)
      timeTextView = badgeContainer.findViewById(R.id.chapter_info_time)
      imageSpacing = badgeContainer.findViewById(R.id.chapter_image_spacing)
    }
    // Thumb diameter plus horizontal spacing: the margin kept at each edge.
    val seekThumbWidth = badgeContainer.context.resources.getDimension(R.dimen.video_controls_defaults_seek_thumb_diameter) + badgeContainer.context.resources.getDimensionPixelSize(R.dimen.video_controls_defaults_seek_spacing_horizontal)
    // With a 1000 px parent, a 50 px margin and a 200 px badge, the computed x is clamped into
    // 50..750.
    val container = badgeContainer
    // Center the badge over the chapter start on the seek bar, kept inside the thumb margins
    container.x = min(max(seekThumbWidth, ActionTypeUtils.scaleOffset((badgeContainer.parent as ViewGroup).width - seekThumbWidth, seekThumbWidth, chapter.timeBeginMs.toFloat() / durationMs, seekThumbWidth) - badgeContainer.width / 2), (badgeContainer.parent as ViewGroup).width - seekThumbWidth - badgeContainer.width)
    val title = chapter.title
    currentTitle = title
    badgeTextView?.text = title
    descriptionTextView?.text = chapter.text
    timeTextView?.text = chapter.timeText
    val picture = chapter.picture
    // The tag check skips reloading the same URL; a new picture stays hidden until imageLoaded
    // makes it visible.
    if (picture != null && pictureImageView?.tag != picture) {
      pictureImageView.visibility = View.GONE
      pictureImageView.tag = picture
      imageLoader.loadImageUrl(picture, object : ImageLoader.ImageLoadListener<Bitmap> {
        override fun onLoadFailed() {
          pictureImageView?.visibility = View.GONE
        }

        override fun imageLoaded(image: Bitmap) {
          pictureImageView.setImageBitmap(image)
          pictureImageView.visibility = View.VISIBLE
        }
      })
    }
    // With a picture the EPG image spacing is used; otherwise the image is hidden and the plain
    // spacing applies. DEFAULT_VALUE 0 is the height used when no spacing size can be read.
    if (picture != null && !picture.isEmpty()) {
      imageSpacing?.layoutParams?.height = imageSpacing?.context?.resources?.getDimensionPixelSize(R.dimen.player_chapter_epg_image_spacing) ?: ChapterInfoView.Companion.DEFAULT_VALUE
    } else {
      pictureImageView?.visibility = View.GONE
      imageSpacing?.layoutParams?.height = imageSpacing?.resources?.getDimensionPixelSize(R.dimen.player_chapter_spacing) ?: ChapterInfoView.Companion.DEFAULT_VALUE
    }
  }

  fun show() {
    // currentTitle is set only by showChapter, so show does nothing before a chapter has been
    // shown.
    if (currentTitle != null) {
      badgeContainer.alpha = 1.0f
      badgeContainer.visibility = View.VISIBLE
      shownAt = Date(System.currentTimeMillis())
      // Drops any hideRunnable posted earlier so it cannot act after this show.
      badgeContainer?.removeCallbacks(hideRunnable)
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
