/*
 * Draws a custom media seek bar on top of AppCompatSeekBar's touch and progress handling,
 * replacing its drawing with layered rounded bars: an unbuffered track, a buffered segment up to
 * secondaryProgress, a played segment up to the thumb, then chapter markers, ad markers and the
 * thumb. onSizeChanged derives the track geometry into progressParams, which onDraw and thumbX
 * read. Ad marker positions are cached in adPositions and recomputed whenever the width, max or
 * adCuePoints change, so they follow layout. Chapter markers are fractions of the track width,
 * while ad cue points use the same units as max. Touch events animate thumbRadius through
 * ObjectAnimator and leave a circle where the drag began.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import no.amedia.direktesport.R
import player.progress.ProgressUpdatesEmitter
import player.progress.ProgressUpdatesProvider
import app.player.controls2.PlayerControlsUISeekBarThumbProperties

@Suppress("LongParameterList")
public class PlayerUIProgressSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    thumbProperties: PlayerControlsUISeekBarThumbProperties = PlayerControlsUISeekBarThumbProperties(
        context.resources.getDimension(R.dimen.video_controls_defaults_seek_thumb_diameter),
        ContextCompat.getColor(context, R.color.branding_black),
    ),
) : AppCompatSeekBar(context, attrs, defStyleAttr), ProgressUpdatesProvider {
    /**
     * Track geometry in pixels: top and bottom bound the seekHeight band centered on centerY, and
     * left and right are the horizontal content edges. The zero defaults hold until the first
     * onSizeChanged.
     */
    private data class ProgressParams(val top: Int = 0, val bottom: Int = 0, val left: Int = 0, val right: Int = 0, val centerY: Float = 0f)

    /**
     * Horizontal pixel span of one ad marker, centered on its cue point.
     */
    private data class AdPosition(val left: Float, val right: Float)
    public override val progressUpdatesEmitter: ProgressUpdatesEmitter = ProgressUpdatesEmitter()

    private val seekHeight = resources.getDimension(R.dimen.video_controls_defaults_seek_height)
    /**
     * A 2dp corner radius converted to pixels with the screen density.
     */
    private val cornerRadius = 2.0f * resources.displayMetrics.density

    private val markerRadius = resources.getDimension(R.dimen.video_controls_defaults_seek_marker_radius)
    /**
     * Half of the ad size dimension; used as the full width and height of each ad marker, which
     * spans adMarkerWidth / 2 on each side of its center.
     */
    private val adMarkerWidth = resources.getDimension(R.dimen.video_controls_defaults_seek_ad_size) / 2f

    private val barRect = RectF()
    private val markerRect = RectF()

    private val progressPaint = Paint()
    private val adMarkerPaint = Paint()
    private val unbufferedPaint = Paint()
    private val unbufferedMarkerPaint = Paint()
    private val bufferPaint = Paint()
    private val thumbPaint: Paint

    private val defaultThumbRadius: Float = thumbProperties.size / 2f

    // Animated through the "ThumbRadius" property by ObjectAnimator
    public var thumbRadius: Float = defaultThumbRadius
    /**
     * Replaced as a whole in onSizeChanged; read by thumbX and by every draw step.
     */
    private var progressParams = ProgressParams()

    /**
     * Pixel x of the thumb center: progress as a fraction of max, scaled over the track width and
     * offset by its left edge. E.g. left 40, right 960, progress 300, max 1200 gives 300 / 1200 *
     * 920 = 230, so x is 270.
     */
    private val thumbX: Int
        get() {
            val progressWidth = (progressParams.right - progressParams.left).toFloat()
            return (progress.toFloat() / max * progressWidth).toInt() + progressParams.left
        }

    /**
     * Thumb x captured at ACTION_DOWN and reset to 0 on up or cancel; onDraw treats any value
     * above 0 as an active touch.
     */
    private var touchX = 0f

    /**
     * Chapter starts as fractions of the track width, expected in ascending order because onDraw
     * pairs each one with the next to form a segment.
     */
    private var chapterMarkers: List<Float> = emptyList()
    /**
     * Ad cue points in the same units as max; 0 pins a marker to the left end and any negative
     * value pins it to the right end.
     */
    public var adCuePoints: List<Float> = emptyList()
        set(value) {
            field = value
            // Only the positions are recomputed here; the setter does not invalidate, so the new
            // markers appear on the next draw.
            computeAdPositions(value)
        }
    public var enableAdMarkers: Boolean = true
    var showChapterMarkers: Boolean = false
    public var dashedChapterPresentation: Boolean = false

    private var adPositions: List<AdPosition> = emptyList()

    public fun setChapterMarkers(chapterMarkers: List<Float>) {
        this.chapterMarkers = chapterMarkers
        invalidate()
    }

    /**
     * Maps each cue point to a marker center, then widens it by adMarkerWidth / 2 on each side.
     * End markers are moved inward by half a marker so they stay inside the padding. E.g. width
     * 1000, paddings 40, max 600000, cue 150000: seekWidth is 920 and the center is 40 + 230 =
     * 270.
     */
    private fun computeAdPositions(cuePoints: List<Float>) {
        adPositions = cuePoints.map {
            val seekbarLeftEdge: Float
            if (it == 0f) {
                seekbarLeftEdge = paddingStart.toFloat() + adMarkerWidth / 2f
            } else if (it > 0f) {
                val seekWidth = width.toFloat() - paddingStart - paddingEnd
                val relativePos = it / max.toFloat() * seekWidth
                seekbarLeftEdge = paddingStart + relativePos
            } else {
                seekbarLeftEdge = width - paddingEnd - adMarkerWidth / 2f
            }
            AdPosition(seekbarLeftEdge - adMarkerWidth / 2f, seekbarLeftEdge + adMarkerWidth / 2f)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Centers the bar in the vertical content area: h 48 with no vertical padding and
        // seekHeight 4 gives centerY 24, top 22 and bottom 26.
        val centerY = (h - paddingTop - paddingBottom) / 2f + paddingTop
        val myhalf = seekHeight / 2f
        progressParams = ProgressParams((centerY - myhalf).toInt(), (centerY + myhalf).toInt(), paddingLeft, w - paddingRight, centerY)
        // Ad positions depend on the view width, so they are refreshed after every resize.
        computeAdPositions(adCuePoints)
    }

    /**
     * Recomputes ad positions only when max actually changes, since each positive cue point is
     * scaled by max.
     */
    public override fun setMax(max: Int) {
        if (super.getMax() != max) {
            super.setMax(max)
            computeAdPositions(adCuePoints)
        }
    }

    /**
     * Later layers paint over earlier ones, so the played bar covers the buffered bar, which
     * covers the track, and markers and thumb end up on top. The superclass drawing is not
     * invoked.
     */
    override fun onDraw(canvas: Canvas) {
        val location = thumbX.toFloat()
        // The unbuffered track is inset by a fifth of seekHeight at top and bottom, so it looks
        // thinner than the buffered and played bars.
        val heightMargin = seekHeight / 5

        // Dashed mode splits the track at each chapter marker: index -1 starts at 0 and the last
        // segment ends at 1, giving size + 1 segments, each but the last shortened by
        // dashChapterGap. With markers [0.5], left 40 and right 960 the segments run from 40 to
        // 500 minus the gap, and from 500 to 960.
        if (dashedChapterPresentation) {
            for (index in -1 until chapterMarkers.size) {
                val nextIndex = index + 1
                val isLastChapter = nextIndex == chapterMarkers.size

                val chapterStartPercentage = if (index == -1) 0f else chapterMarkers[index]
                val chapterEndPercentage = if (isLastChapter) 1f else chapterMarkers[nextIndex]

                val startMarker = chapterStartPercentage * (progressParams.right - progressParams.left).toFloat() + progressParams.left
                val endMarker = chapterEndPercentage * (progressParams.right - progressParams.left).toFloat() +
                    progressParams.left - if (isLastChapter) 0f else dashChapterGap
                barRect.set(startMarker, progressParams.top + heightMargin, endMarker, progressParams.bottom - heightMargin)
                canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, unbufferedPaint)
            }
        } else {
            barRect.set(
                progressParams.left.toFloat(),
                progressParams.top + heightMargin,
                progressParams.right.toFloat(),
                progressParams.bottom - heightMargin
            )
            canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, unbufferedPaint)
        }

        // Calculate the secondary mark from left to right
        val secondaryPosition =
            (secondaryProgress / (max * 1f) * (progressParams.right - progressParams.left).toFloat() + progressParams.left)

        barRect.set(
            progressParams.left.toFloat(),
            progressParams.top.toFloat(),
            secondaryPosition,
            progressParams.bottom.toFloat()
        )

        if (dashedChapterPresentation) {
            for (index in -1 until chapterMarkers.size) {
                val nextIndex = index + 1
                val isLastChapter = nextIndex == chapterMarkers.size

                val chapterStartPercentage = if (index == -1) 0f else chapterMarkers[index]
                val chapterEndPercentage = if (isLastChapter) 1f else chapterMarkers[nextIndex]

                val startMarker = chapterStartPercentage * (progressParams.right - progressParams.left).toFloat() + progressParams.left
                // Chapters are ascending, so once one starts past the buffered end no later
                // segment can show buffer.
                if (startMarker > secondaryPosition) {
                    // Break out of the for-loop
                    break
                }

                val endMarker = chapterEndPercentage * (progressParams.right - progressParams.left).toFloat() +
                    progressParams.left - if (isLastChapter) 0f else dashChapterGap
                // Each buffered segment ends at the chapter end or at the buffered position,
                // whichever comes first.
                barRect.set(
                    startMarker,
                    progressParams.top.toFloat(),
                    if (secondaryPosition > endMarker) endMarker else secondaryPosition,
                    progressParams.bottom.toFloat()
                )
                canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, bufferPaint)
            }
        } else {
            barRect.set(
                progressParams.left.toFloat(),
                progressParams.top.toFloat(),
                secondaryPosition,
                progressParams.bottom.toFloat()
            )
            canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, bufferPaint)
        }

        // Same per-chapter clipping as the buffer pass, but bounded by the thumb position and
        // drawn with progressPaint.
        if (dashedChapterPresentation) {
            for (index in -1 until chapterMarkers.size) {
                val nextIndex = index + 1
                val isLastChapter = nextIndex == chapterMarkers.size

                val chapterStartPercentage = if (index == -1) 0f else chapterMarkers[index]
                val chapterEndPercentage = if (isLastChapter) 1f else chapterMarkers[nextIndex]

                val startMarker = chapterStartPercentage * (progressParams.right - progressParams.left).toFloat() + progressParams.left
                if (startMarker > location) {
                    // Break out of the for-loop
                    break
                }

                val endMarker = chapterEndPercentage * (progressParams.right - progressParams.left).toFloat() +
                    progressParams.left - if (isLastChapter) 0f else dashChapterGap
                barRect.set(
                    startMarker,
                    progressParams.top.toFloat(),
                    if (location > endMarker) endMarker else location,
                    progressParams.bottom.toFloat(),
                )
                canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, progressPaint)
            }
        } else {
            barRect.set(
                progressParams.left.toFloat(),
                progressParams.top.toFloat(),
                location,
                progressParams.bottom.toFloat()
            )
            canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, progressPaint)
        }
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, progressPaint)

        // While a touch is active, a circle in the track color marks where the thumb was when the
        // finger went down.
        if (touchX > 0f) {
            canvas.drawCircle(touchX, progressParams.centerY, defaultThumbRadius, unbufferedPaint)
        }

        if (showChapterMarkers) {
            chapterMarkers.forEach {
                // A marker's color shows whether it has been played: markers past the thumb use
                // the unbuffered marker color.
                val markerX = it * (progressParams.right - progressParams.left).toFloat() + progressParams.left
                if (dashedChapterPresentation) {
                    val halfMarkerWidth = dashMarkerHalfWidth
                    markerRect.set(
                        markerX - halfMarkerWidth,
                        progressParams.centerY - dashMarkerHalfHeight,
                        markerX + halfMarkerWidth,
                        progressParams.centerY + dashMarkerHalfHeight
                    )
                    canvas.drawRect(
                        markerRect,
                        if (markerX > location) unbufferedMarkerPaint else progressPaint
                    )
                } else {
                    canvas.drawCircle(
                        markerX,
                        progressParams.centerY,
                        markerRadius,
                        if (markerX > location) unbufferedMarkerPaint else progressPaint
                    )
                }
            }
        }

        // The max > 0 check keeps ad markers hidden until a duration is known, since positive cue
        // positions were scaled by max.
        if (enableAdMarkers && max > 0) {
            for (ad in adPositions) {
                markerRect.set(ad.left, progressParams.centerY - adMarkerWidth / 2f, ad.right, progressParams.centerY + adMarkerWidth / 2f)
                canvas.drawRoundRect(markerRect, 3f, 3f, adMarkerPaint)
            }
        }
        // A disabled bar draws no thumb. While touched, the outer thumb is half transparent; alpha
        // goes back to 255 afterward because progressPaint also paints the bars and markers on the
        // next draw.
        if (isEnabled) {
            progressPaint.alpha = if (touchX > 0f) {
                128
            } else {
                255
            }
            canvas.drawCircle(location, progressParams.centerY, thumbRadius, progressPaint)
            // draw thumb inside
            canvas.drawCircle(location, progressParams.centerY, thumbRadius / 2, thumbPaint)
            progressPaint.alpha = 255
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchX = thumbX.toFloat()
            // ObjectAnimator resolves PROPERTY_THUMB_RADIUS to the thumbRadius setter by name and
            // grows the thumb to 1.5 times its default over 200 ms; starting from the current
            // radius avoids a visible jump.
            ObjectAnimator.ofFloat(this, PROPERTY_THUMB_RADIUS, thumbRadius, defaultThumbRadius * 1.5f)
                .setDuration(DURATION_ANIMATION)
                .apply {
                    addListener(object : AnimatorListenerAdapter() {
                        public override fun onAnimationEnd(animation: Animator) {
                            // Repaints once the animation ends so the final radius is drawn.
                            invalidate()
                        }
                    })
                }
                .start()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            ObjectAnimator.ofFloat(this, PROPERTY_THUMB_RADIUS, thumbRadius, defaultThumbRadius)
                .setDuration(DURATION_ANIMATION)
                .apply {
                    addListener(object : AnimatorListenerAdapter() {
                        public override fun onAnimationEnd(animation: Animator) {
                            invalidate()
                        }
                    })
                }
                .start()
            // Cleared after the shrink starts, so the touch circle is gone on the next draw.
            touchX = 0f
        }
        // Seeking, progress changes and listener callbacks stay with the superclass.
        return super.onTouchEvent(event)
    }

    init {
        isFocusable = true
        val converter: (Int) -> Int = { ContextCompat.getColor(context, it) }
        val progressColor: Int = converter.invoke(R.color.video_controls_defaults_seek_progress_color)
        val bufferColor: Int = converter.invoke(R.color.video_controls_defaults_seek_buffer_color)
        val unbufferedColor = converter.invoke(R.color.video_controls_defaults_seek_unbuffered_color)
        val unbufferedMarker = converter.invoke(R.color.video_controls_defaults_seek_unbuffered_marker_color)
        adMarkerPaint.color = converter.invoke(R.color.video_controls_defaults_seek_ad_marker_color)

        progressPaint.color = progressColor
        bufferPaint.color = bufferColor
        unbufferedPaint.color = unbufferedColor
        unbufferedMarkerPaint.color = unbufferedMarker
        progressPaint.isAntiAlias = true
        bufferPaint.isAntiAlias = true
        unbufferedPaint.isAntiAlias = true
        thumbPaint = Paint().apply {
            color = thumbProperties.color
        }

        // Horizontal padding equal to the thumb diameter keeps the thumb inside the view at either
        // end; vertical padding is set to zero.
        setPadding(thumbProperties.size.toInt(), 0, thumbProperties.size.toInt(), 0)

        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    private val dashMarkerHalfWidth: Float = resources.getDimension(R.dimen.video_controls_defaults_seek_dash_marker_width) / 2f
    private val dashMarkerHalfHeight: Float = resources.getDimension(R.dimen.video_controls_defaults_seek_dash_marker_height) / 2f
    /**
     * Half of the configured spacing is cut from the end of each non-final dashed chapter.
     */
    private val dashChapterGap: Float = resources.getDimension(R.dimen.video_controls_defaults_seek_dash_space_between_chapters) / 2f

    public companion object {
        private const val DURATION_ANIMATION = 200L
        /**
         * Must match the public thumbRadius property so ObjectAnimator can find setThumbRadius by
         * reflection.
         */
        private const val PROPERTY_THUMB_RADIUS = "ThumbRadius"
    }
}
