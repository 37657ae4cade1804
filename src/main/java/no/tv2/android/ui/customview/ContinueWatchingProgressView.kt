/*
 * Shows a ProgressBar as a progress ring drawn with ProgressStripDrawable layers, with a play icon
 * painted on top. Two StateListDrawables switch between focused and normal colours for the track
 * and for the progress arc. The track is always drawn at the full fraction and 20% opacity, while
 * the arc's fraction follows the progress. When the view is focused, its background becomes a
 * branding-coloured oval. Stroke width and radius scale with the view width in onSizeChanged. The
 * icon follows the view's drawable state and is drawn after the bar itself.
 */
package no.tv2.android.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import no.amedia.direktesport.R

import app.drawable.ProgressStripDrawable

class ContinueWatchingProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ProgressBar(context, attrs, defStyleAttr) {

    private val backgroundNormal: ProgressStripDrawable
    private val backgroundFocused: ProgressStripDrawable
    private var progressNormal: ProgressStripDrawable? = null
    private var progressFocused: ProgressStripDrawable? = null
    private val progressDrawable: LayerDrawable
    private var drawableIconPlay: Drawable = AppCompatResources.getDrawable(context, R.drawable.ic_continue_watching_play)!!

    init {

        progressNormal = ProgressStripDrawable(context).apply {
            setColors(ContextCompat.getColor(context, R.color.continue_watching_progress))
            setProgressFraction(1f)
            applyProgressStyle()
        }

        progressFocused = ProgressStripDrawable(context).apply {
            setColors(ContextCompat.getColor(context, R.color.continue_watching_progress_focused))
            setProgressFraction(1f)
            applyProgressStyle()
        }

        backgroundNormal = ProgressStripDrawable(context).apply {
            setColors(ContextCompat.getColor(context, R.color.continue_watching_background))
            setProgressFraction(1f)
            // An alpha of 51 out of 255 gives the track 20% opacity.
            alpha = 51
        }

        backgroundFocused = ProgressStripDrawable(context).apply {
            setColors(ContextCompat.getColor(context, R.color.continue_watching_background_focused))
            setProgressFraction(1f)
            alpha = 51
        }

        // StateListDrawable uses the first state that matches, so the empty catch-all state has to
        // come after the focused one.
        val progressStateList = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), progressFocused)
            addState(intArrayOf(), progressNormal)
        }

        val backgroundStateList = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), backgroundFocused)
            addState(intArrayOf(), backgroundNormal)
        }

        // Layer order puts the track beneath the progress arc.
        progressDrawable = LayerDrawable(
            arrayOf<Drawable>(
                backgroundStateList,
                progressStateList
            )
        )

        background = StateListDrawable().also {
            it.addState(
                intArrayOf(android.R.attr.state_focused),
                GradientDrawable().apply {
                    setColor(ContextCompat.getColor(context, R.color.branding_primary))
                    shape = GradientDrawable.OVAL
                }
            )
            it.addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        }

        // The override runs once the drawables exist, so the progress value the bar already holds
        // picks the drawable and sets the fractions.
        setProgress(progress)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val currentDrawableState = drawableState
        // setState returns true only when the icon's appearance changed, and only then is it
        // redrawn.
        if (drawableIconPlay.setState(currentDrawableState)) {
            drawableIconPlay.invalidateSelf()
        }
    }

    // We need to override this to be able to draw the playIcon
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        drawableIconPlay.draw(canvas)
    }

    override fun setProgress(progress: Int) {
        // Progress is read as a percentage, so 45 becomes a fraction of 0.45 whatever the bar's
        // max is.
        val progressF = progress.toFloat()
        // The progress ring is only shown once there is some progress
        setProgressDrawable(if (progressF > 0.0f) progressDrawable else null)

        progressFocused?.setProgressFraction(progressF / 100)
        progressNormal?.setProgressFraction(progressF / 100)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For w = 100 the stroke is 8 px and the radius is 0.77 × 50 = 38.5 px. For w = 101,
        // integer division still gives 50 before the multiplication.
        backgroundNormal.setStrokeWidth(w * 0.08f)
        backgroundNormal.setRadius(0.77f * (w / 2))
        backgroundFocused.setStrokeWidth(w * 0.08f)
        backgroundFocused.setRadius(0.77f * (w / 2))

        progressFocused?.setStrokeWidth(w * 0.08f)
        progressFocused?.setRadius(0.77f * (w / 2))

        progressNormal?.setStrokeWidth(w * 0.08f)
        progressNormal?.setRadius(0.77f * (w / 2))

        // The play icon is stretched over the whole view.
        drawableIconPlay.setBounds(0, 0, w, h)
    }

    fun getDrawableIconPlay(): Drawable = drawableIconPlay

    fun setDrawableIconPlay(value: Drawable) {
        // A replacement icon gets bounds only at the next onSizeChanged.
        drawableIconPlay = value
    }

    companion object
}
