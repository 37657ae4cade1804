/*
 * Draws a TV seek bar on a canvas: a track, a buffered (secondary) range, the played range,
 * chapter markers, optional ad cue markers and a knob. While progress offsets arrive, it also
 * draws an arrow under the knob. The setters for progress, secondary progress, max and sizes all
 * feed updateLayout, which turns those values into pixel rectangles and the knob x position.
 * onDraw then reads those rectangles together with the chapter fractions and ad cue points. Key
 * presses and accessibility scroll actions only call SeekListener, so the bar moves only when its
 * owner sets progress. Focus changes the drawing: rounded bar ends, a focus background and an
 * accent-coloured knob.
 */
package no.tv2.android.player.tv.ui.creator.features.chapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager
import app.chapters2.ProgressListener
import no.amedia.direktesport.R
import player.progress.ProgressUpdatesEmitter
import player.progress.ProgressUpdatesProvider

@SuppressLint("ViewConstructor")
class TvPlayerSeekBar(
    context: Context,
    private val uiEventManager: PlayerUiEventManager,
    private val adCuePointsEnabled: Boolean
) : View(
    context
), ProgressUpdatesProvider, ProgressListener {

    /**
     * Clamped to 0..max using max at the time of the call, so max must be set first. A value set
     * before max is raised stays clamped, and coerceIn throws if max is negative.
     */
    var progress = 0
        set(value) {
            field = value.coerceIn(0, max)
            updateLayout()
        }

    var secondProgress = 0
        private set

    /**
     * Clamped to 0..max like progress. The value is read back through secondProgress, which has no
     * public setter.
     */
    fun setSecondaryProgress(progress: Int) {
        secondProgress = progress.coerceIn(0, max)
        updateLayout()
    }

    /**
     * Setting max does not re-clamp progress or secondProgress; it only recomputes the layout.
     * When max is 0, the fractions in updateLayout are 0/0 (NaN), and onDraw skips the played
     * range, markers and knob.
     */
    var max = 0
        set(value) {
            field = value
            updateLayout()
        }

    /**
     * Knob centre x in pixels. updateLayout sets it to progressEnd, and onDraw reads it for the
     * knob and the arrow.
     */
    var mKnobx = 0

    /**
     * Pixel radius used for the corner rounding of the focus background, the halo around the
     * focused knob and the arrow's size.
     */
    private var activeRadius = context.resources.getDimensionPixelSize(R.dimen.lb_playback_transport_progressbar_active_radius)

    fun setActiveRadius(radius: Int) {
        activeRadius = radius
        updateLayout()
    }

    private var barHeight = context.resources.getDimensionPixelSize(R.dimen.player_seek_height)

    fun setBarHeight(height: Int) {
        barHeight = height
        updateLayout()
    }

    private var chapterIndicatorRadius = context.resources.getDimensionPixelSize(R.dimen.player_controls_chapter_indicator_size) / 2f

    private var thumbRadius = context.resources.getDimension(R.dimen.player_seek_thumb_radius)

    /**
     * Construction throws if this drawable cannot be loaded, because of the non-null assertion.
     */
    private var arrowDrawable: Drawable = AppCompatResources.getDrawable(context, R.drawable.tv_chapter_arrow)!!

    /**
     * Last offset received by onProgress. The arrow is drawn only while this is above 0.
     */
    private var arrowOffset = 0f

    var seekListener: SeekListener? = null

    interface SeekListener {
        fun onSeekForward()

        fun onSeekBackward()
    }

    /**
     * Chapter start positions as fractions of the track (0..1), multiplied by progressWidth in
     * onDraw. Dashed segments are contiguous only when the list ascends.
     */
    private var chapters: List<Float> = mutableListOf()

    /**
     * Lists are compared by content, so an equal list skips the redraw. No layout pass is needed
     * because chapter positions are computed in onDraw.
     */
    fun setChapters(chapters: List<Float>) {
        if (this.chapters != chapters) {
            this.chapters = chapters
            invalidate()
        }
    }

    override val progressUpdatesEmitter = ProgressUpdatesEmitter()

    /**
     * When true, the buffered, track and played ranges are drawn as one segment per chapter, and
     * chapter markers become rectangles instead of circles.
     */
    var dashedChapters = false

    private var centerY = 0f

    /**
     * Track length in pixels for progress and chapters, set by updateLayout. For example, width
     * 1000 with no padding and barHeight 10 gives 1000 - 10 = 990.
     */
    var progressWidth = 0

    /**
     * Positions in the same units as max. onDraw pins 0 to the start of the bar and negative
     * values to its end.
     */
    var adCuePoints: List<Float> = emptyList()

    private val adMarkerDiameter = resources.getDimension(R.dimen.player_marker_ad_radius) * 2
    /**
     * Stored as half sizes so onDraw can extend them either side of a centre point. dashSpacing is
     * the gap cut from the end of each non-last segment.
     */
    private val dashMarkerWidth = resources.getDimension(R.dimen.tv_player_dash_marker_width) / 2f
    private val dashMarkerHeight = resources.getDimension(R.dimen.tv_player_dash_marker_height) / 2f
    private val dashSpacing = resources.getDimension(R.dimen.tv_player_dash_space_between_chapters) / 2f

    private val markerRect = RectF()
    private val activeChapterRect = RectF()
    private val playedRect = RectF()
    private val secondaryRect = RectF()
    private val barRect = RectF()
    private val focusRect = RectF()

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unbufferedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val focusedKnobPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knobOutlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val adCuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unbufferedMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val focusBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Bar ends are rounded only while focused. Unfocused ranges get a zero radius and draw as
     * plain rectangles.
     */
    private val barRadius get() = if (isFocused) barHeight.toFloat() else 0f

    init {
        resources.getDimension(R.dimen.player_seek_height)
        id = R.id.player_seek_bar
        isFocusable = true
        setWillNotDraw(false)

        adCuePaint.color = context.getColor(R.color.ad_break)
        unbufferedMarkerPaint.color = context.getColor(R.color.seekbar_unbuffered_marker_color)
        knobPaint.color = context.getColor(R.color.branding_white)
        focusedKnobPaint.color = context.getColor(R.color.branding_accent)
        knobOutlinePaint.color = context.getColor(R.color.branding_white)
        unbufferedPaint.color = context.getColor(R.color.seekbar_unbuffered_color)
        backgroundPaint.color = context.getColor(R.color.seekbar_unbuffered_color)
        progressPaint.color = context.getColor(R.color.seekbar_progress_color)
        focusBackgroundPaint.color = context.getColor(R.color.seekbar_focused_background)

        val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        secondaryPaint.color = Color.WHITE

        context.resources.getDimensionPixelSize(R.dimen.lb_playback_transport_progressbar_active_bar_height)
    }

    /**
     * Called through ProgressListener. It stores the offset for the arrow and redraws without
     * recomputing the layout.
     */
    override fun onProgress(offset: Float) {
        arrowOffset = offset
        invalidate()
    }

    /**
     * Uses the current view size, so before the first layout everything is zero-width;
     * onSizeChanged calls it again once a size is known. Every geometry setter ends here, and it
     * always finishes with invalidate.
     */
    private fun updateLayout() {
        val width = width
        val height = height

        val barHeight = barHeight

        val centerY = (height - paddingTop - paddingBottom).toFloat() / 2 + paddingTop
        val start = paddingLeft
        val end = paddingRight

        this.centerY = centerY

        // Centres a bar of barHeight vertically. barRect is inset horizontally by half the bar
        // height on each side.
        val barTop = (height - barHeight) / 2
        focusRect.set(0f - barHeight, height * 0.75f, 0f + width + barHeight, height * 0.25f)

        barRect.set(
            (barHeight / 2).toFloat(),
            barTop.toFloat(),
            (width - barHeight / 2).toFloat(),
            (height - barTop).toFloat()
        )

        progressWidth = width - end - start - barHeight / 2 * 2

        // Example: progress 50, max 100 and progressWidth 990 give progressEnd 495. With barHeight
        // 10, playedRect then ends at 5 + 495 = 500.
        val progressEnd = progress / max.toFloat() * progressWidth
        playedRect.set(
            (barHeight / 2).toFloat(),
            barTop.toFloat(),
            barHeight / 2 + progressEnd,
            (height - barTop).toFloat()
        )

        // The buffered range starts where the played range ends. It is empty, and skipped in
        // onDraw, unless secondProgress is ahead of progress.
        val secondaryEnd = secondProgress / max.toFloat() * progressWidth
        secondaryRect.set(
            playedRect.right,
            barTop.toFloat(),
            barHeight / 2 + secondaryEnd,
            (height - barTop).toFloat()
        )

        // Knob x is truncated to whole pixels, giving 495 in the example above.
        mKnobx = progressEnd.toInt()

        invalidate()
    }

    /**
     * Reports the SeekBar class name so accessibility services present this view as a seek bar.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return SeekBar::class.java.name
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw focus
        if (isFocused) {
            canvas.drawRoundRect(focusRect, activeRadius.toFloat(), activeRadius.toFloat(), focusBackgroundPaint)
        }

        // Secondary

        if (secondaryRect.right > secondaryRect.left) {
            // Each pass covers one segment: index -1 runs from 0 to the first chapter, index i
            // from chapter i to chapter i+1, and the last segment ends at 1. Chapters [0.25, 0.5]
            // give 0..0.25, 0.25..0.5 and 0.5..1, with the first two shortened by dashSpacing.
            // Here each segment is clipped to the buffered range and skipped if nothing is left.
            if (dashedChapters) {
                for (index in -1 until chapters.size) {
                    val isLast = chapters.size == index + 1
                    val startFraction = if (index == -1) 0f else chapters[index]
                    val endFraction = if (isLast) 1f else chapters[index + 1]
                    val itemStart = startFraction * progressWidth
                    val itemEnd = endFraction * progressWidth - if (isLast) 0f else dashSpacing

                    activeChapterRect.set(
                        (if (itemStart < secondaryRect.left) secondaryRect.left else itemStart),
                        barRect.top,
                        (if (itemEnd > secondaryRect.right) secondaryRect.right else itemEnd),
                        barRect.bottom
                    )

                    if (activeChapterRect.width() > 0)
                        canvas.drawRoundRect(activeChapterRect, barRadius, barRadius, backgroundPaint)
                }
            } else {
                canvas.drawRoundRect(secondaryRect, barRadius, barRadius, backgroundPaint)
            }
        }

        // Main bar
        if (dashedChapters) {
            // The full track is always drawn, split into the same chapter segments when dashed.
            for (index in -1 until chapters.size) {
                val isLast = chapters.size == index + 1
                val startFraction = if (index == -1) 0f else chapters[index]
                val endFraction = if (isLast) 1f else chapters[index + 1]
                val itemStart = startFraction * progressWidth
                val itemEnd = endFraction * progressWidth - if (isLast) 0f else dashSpacing

                activeChapterRect.set(itemStart, barRect.top, itemEnd, barRect.bottom)
                canvas.drawRoundRect(activeChapterRect, barRadius, barRadius, unbufferedPaint)
            }
        } else {
            canvas.drawRoundRect(barRect, barRadius, barRadius, unbufferedPaint)
        }

        // Everything below depends on progress / max, so none of it is drawn while max is 0.
        if (max != 0) {
            // Progress bar
            if (dashedChapters) {
                for (index in -1 until chapters.size) {
                    val isLast = chapters.size == index + 1
                    val startFraction = if (index == -1) 0f else chapters[index]
                    val endFraction = if (isLast) 1f else chapters[index + 1]
                    val itemStart = startFraction * progressWidth

                    // Segments are visited in list order, so with ascending chapters every later
                    // segment also starts past the played end, and the loop can stop.
                    if (itemStart > playedRect.right)
                        break

                    val itemEnd = endFraction * progressWidth - if (isLast) 0f else dashSpacing
                    activeChapterRect.set(
                        itemStart,
                        playedRect.top,
                        if (itemEnd > playedRect.right) playedRect.right else itemEnd,
                        playedRect.bottom
                    )
                    canvas.drawRoundRect(activeChapterRect, barRadius, barRadius, progressPaint)
                }
            } else {
                canvas.drawRoundRect(playedRect, barRadius, barRadius, progressPaint)
            }

            // Draw chapters
            for (fraction in chapters) {
                // Markers at or before the played end use the progress colour; later ones use the
                // unbuffered marker colour.
                val xPosition = fraction * progressWidth

                if (dashedChapters) {
                    val width = dashMarkerWidth
                    markerRect.set(xPosition - width, centerY - dashMarkerHeight, xPosition + width, centerY + dashMarkerHeight)
                    canvas.drawRect(
                        markerRect,
                        if (xPosition > playedRect.right) unbufferedMarkerPaint else progressPaint
                    )
                } else {
                    canvas.drawCircle(
                        xPosition,
                        barRect.centerY(),
                        chapterIndicatorRadius,
                        if (xPosition > playedRect.right) unbufferedMarkerPaint else progressPaint
                    )
                }
            }

            if (adCuePointsEnabled) {
                // Draw ad cue points
                for (position in adCuePoints) {
                    // Example: with max 100, width 1000 and no padding, a cue at 25 lands at x
                    // 250. A cue at 0 shifts half a marker right, and a negative cue sits half a
                    // marker inside the end, so both markers stay inside the bar.
                    val xPosition = when {
                        position > 0 -> position / max * (width - paddingStart - paddingEnd) + paddingStart
                        position == 0f -> paddingStart + adMarkerDiameter / 2f
                        else -> width - paddingEnd - adMarkerDiameter / 2f
                    }
                    val width = adMarkerDiameter / 2f
                    markerRect.set(xPosition - width, centerY - width, xPosition + width, centerY + adMarkerDiameter / 2)
                    canvas.drawRoundRect(markerRect, 3f, 3f, adCuePaint)
                }
            }

            // The knob is layered: a halo only when focused, then the outline circle, then an
            // inner dot at half the radius, drawn in the accent colour when focused.
            val offset = thumbRadius
            if (isFocused)
                canvas.drawCircle(mKnobx.toFloat(), centerY, offset + activeRadius / 2, focusBackgroundPaint)
            canvas.drawCircle(mKnobx.toFloat(), centerY, offset, knobOutlinePaint)
            canvas.drawCircle(mKnobx.toFloat(), centerY, offset / 2, if (isFocused) focusedKnobPaint else knobPaint)

            if (arrowOffset > 0) {
                val xPosition = mKnobx - activeRadius.toFloat() / 2
                val yPosition = centerY + activeRadius.toFloat() / 3
                arrowDrawable.setBounds(
                    xPosition.toInt(),
                    yPosition.toInt(),
                    (xPosition + activeRadius).toInt(),
                    (yPosition + activeRadius).toInt()
                )
                // Follows the view's own alpha, converted from 0..1 to the drawable's 0..255
                // range.
                arrowDrawable.alpha = (alpha * 255).toInt()
                arrowDrawable.draw(canvas)
            }
        }
    }

    /**
     * Gaining focus dispatches PlaybackEnded, and losing focus dispatches nothing. Layout
     * is redone either way because barRadius and the focus drawing depend on focus.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        if (gainFocus) {
            uiEventManager.dispatchEvent(PlayerUiEvent.PlaybackEnded)
        }

        updateLayout()
    }

    /**
     * These keys are consumed and return true even when no seekListener is set. All other keys go
     * to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                seekListener?.onSeekBackward()

                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                seekListener?.onSeekForward()

                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Rebuilds the rectangles for the new size, since updateLayout reads the view's width and
     * height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateLayout()
    }

    /**
     * Scroll actions are handled only when a listener is set. Otherwise, and for any other action,
     * the default handling runs.
     */
    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        seekListener?.let { seekListener ->
            when (action) {
                AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                    seekListener.onSeekForward()

                    return true
                }
                AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                    seekListener.onSeekBackward()

                    return true
                }
                else -> {}
            }
        }

        return super.performAccessibilityAction(action, arguments)
    }

    /**
     * Only recomputes the layout with the currently stored sizes.
     */
    fun setActiveBarHeight(height: Int) {
        updateLayout()
    }

    companion object {
    }
}
