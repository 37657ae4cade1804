/*
 * Draws a rectangle, a rounded rectangle or a corner-radii path with a fill and a stroke, each a
 * solid color taken from a ColorStateList or a linear gradient, all driven by a BorderState.
 * Setters write into the state or the paints and raise boundsDirty and pathDirty. draw() then
 * calls updateGradients, which insets the bounds by half the stroke width and rebuilds the
 * shaders. updatePath rebuilds the corner-radii path only when needed. Drawables made from
 * getConstantState share one BorderState until mutate() gives this drawable its own copy. Alpha,
 * an explicit color filter and the tint filter are combined at draw time.
 */
package app.ui.views

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * A [Drawable] that fills a (rounded) rectangle with a solid color or a gradient and draws a border around it.
 */
class BorderDrawable internal constructor(state: BorderDrawable.BorderState) : Drawable() {

    /**
     * Shared with every drawable created from getConstantState; mutate() replaces it with a
     * private copy.
     */
    @JvmField
    var state: BorderDrawable.BorderState = state
    /**
     * Keeps mutate() from copying the state more than once.
     */
    private var mutated = false

    /**
     * When true, the next updateGradients call recomputes the inset bounds and both shaders;
     * bounds, level and border changes set it.
     */
    var boundsDirty = false
    /**
     * When true, updatePath rebuilds the path from cornerRadii before it is drawn or used as an
     * outline.
     */
    var pathDirty = false
    /**
     * Drawable-level alpha from 0 to 255, kept apart from the paint alphas and multiplied into
     * them only during draw.
     */
    private var alpha = 255
    private var colorFilter: ColorFilter? = null
    /**
     * Copied from the state in applyState; getPadding reports it when non-null.
     */
    var padding: Rect? = null

    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * applyState may swap in a new Paint here, so read it through this property instead of holding
     * on to an earlier instance.
     */
    var strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
    }

    /**
     * getBounds() inset by half the stroke width, so a stroke centred on the edge stays inside the
     * drawable; a 2 px stroke on 0..100 gives 1..99.
     */
    private val bounds = RectF()
    val path = Path()
    /**
     * Built from strokeTintList and tintMode, and used in draw only when no explicit color filter
     * is set.
     */
    private var tintColorFilter: PorterDuffColorFilter? = null
    /**
     * Created lazily for the offscreen layer, which carries the dither, alpha and filter for the
     * combined fill and stroke.
     */
    var strokeOnlyPaint: Paint? = null

    /**
     * Reports both the Drawable's own changing configurations and those stored in the shared
     * state.
     */
    override fun getChangingConfigurations(): Int {
        return super.getChangingConfigurations() or this.state.changingConfigurations
    }

    /**
     * Runs after the paint fields above are initialized, because applyState writes fillPaint and
     * may replace strokePaint. Both dirty flags start true, so the first draw builds the bounds,
     * the shaders and the path.
     */
    init {
        pathDirty = true
        applyState(state)
        this.boundsDirty = true
        this.mutated = false
    }

    /**
     * Wraps the single color in a ColorStateList and stores it in the state, then applies the
     * width, color and dash to the stroke paint through updateBorder, whose Unit result is
     * returned.
     */
    fun setBorder(width: Int, color: Int, dashOn: Float = 0f, dashOff: Float = 0f) =
        ColorStateList.valueOf(color).let { colorStateList: ColorStateList ->
            this.state.strokeWidth = width
            this.state.strokeColors = colorStateList
            this.state.dashOn = dashOn
            this.state.dashOff = dashOff
            state.updateOpaqueState()
            return@let updateBorder(dashOn, dashOff, width, color)
        }

    /**
     * Pushes the list's color for the current drawable state into the stroke paint. A null list
     * gives 0 (transparent); if a stroke gradient exists, updateGradients later sets the color to
     * opaque black instead.
     */
    fun setBorder(width: Int, colorStateList: ColorStateList?, dashOn: Float = 0f, dashOff: Float = 0f) {
        this.state.strokeWidth = width
        this.state.strokeColors = colorStateList
        this.state.dashOn = dashOn
        this.state.dashOff = dashOff
        this.state.updateOpaqueState()

        updateBorder(dashOn, dashOff, width, colorStateList?.getColorForState(getState(), 0) ?: 0)
    }

    /**
     * Calls updateGradients first so the path is built from up-to-date inset bounds. Without
     * cornerRadii, eight zeros give square corners.
     */
    fun updatePath() {
        val s = state

        if (pathDirty) {
            updateGradients()
            path.reset()

            val r = s.cornerRadii ?: FloatArray(8)
            // addRoundRect reads eight values, an x/y radius pair for each corner, clockwise from
            // top-left.
            path.addRoundRect(bounds, r, Path.Direction.CW)

            pathDirty = false
        }
    }

    /**
     * Does its work only when boundsDirty is set. It returns whether the inset RectF is non-empty;
     * for example, a stroke as wide as the drawable leaves nothing to draw, and draw() then
     * returns early.
     */
    fun updateGradients(): Boolean {
        if (boundsDirty) {
            boundsDirty = false

            val bounds = getBounds()
            // Half the stroke paint's width: a 4 px stroke moves each edge in by 2 px.
            val inset = 0.5f * strokePaint.getStrokeWidth()
            val s = state

            this.bounds.set(
                bounds.left + inset,
                bounds.top + inset,
                bounds.right - inset,
                bounds.bottom - inset
            )

            var x0: Float
            var x1: Float
            var y0: Float
            var y1: Float

            val fillColors = s.fillColorStates
            val fillPaint = this.fillPaint

            // The fill gradient takes its colors from fillColorStates; solid fillColors alone
            // leave the shader unset.
            if (fillColors != null) {
                // With levelScaled, a level from 0 to 10000 becomes 0..1 and multiplies the end
                // coordinate itself, not its distance from the start: right = 200 at level 5000
                // gives x1 = 100.
                val level = if (s.levelScaled) (getLevel() / 10000f) else 1f

                // Compute the gradient vector.
                val w = this.bounds.width()
                val h = this.bounds.height()

                // Optionally extend the shorter side so that the gradient spans a square.
                var dx = 0f
                var dy = 0f

                // roundedCorner stretches the shorter side so the gradient spans a square. A
                // 200×100 rect gets dy = 50, so a top-to-bottom gradient runs over 200 px, centred
                // on the rect.
                if (s.roundedCorner) {
                    if (w >= h) {
                        dy = (w - h) / 2f
                    } else {
                        dx = (h - w) / 2f
                    }
                }

                val left = this.bounds.left - dx
                val top = this.bounds.top - dy
                val right = this.bounds.right + dx
                val bottom = this.bounds.bottom + dy

                // The fill direction comes from shape, whereas the stroke below uses orientation.
                // Values 1 to 7 pick a direction, and any other value falls back to top-left to
                // bottom-right.
                when (s.shape) {
                    1 -> { // top to bottom
                        x0 = left
                        y0 = top
                        x1 = left
                        y1 = level * bottom
                    }

                    2 -> { // top right to bottom left
                        x0 = right
                        y0 = top
                        x1 = level * left
                        y1 = level * bottom
                    }

                    3 -> { // right to left
                        x0 = right
                        y0 = top
                        x1 = level * left
                        y1 = top
                    }

                    4 -> { // bottom right to top left
                        x0 = right
                        y0 = bottom
                        x1 = level * left
                        y1 = level * top
                    }

                    5 -> { // bottom to top
                        x0 = left
                        y0 = bottom
                        x1 = left
                        y1 = level * top
                    }

                    6 -> { // bottom left to top right
                        x0 = left
                        y0 = bottom
                        x1 = level * right
                        y1 = level * top
                    }

                    7 -> { // left to right
                        x0 = left
                        y0 = top
                        x1 = level * right
                        y1 = top
                    }

                    else -> { // top left to bottom right
                        x0 = left
                        y0 = top
                        x1 = level * right
                        y1 = level * bottom
                    }
                }

                // Null gradientPositions spaces the colors evenly. CLAMP repeats the end colors
                // beyond the gradient line, and the same positions array is shared with the stroke
                // gradient.
                fillPaint.setShader(
                    LinearGradient(
                        x0, y0, x1, y1, fillColors, s.gradientPositions, Shader.TileMode.CLAMP
                    )
                )

                // Without a solid fill list the paint color becomes opaque black, so the paint's
                // alpha does not fade the shader.
                if (s.fillColors == null) fillPaint.color = -0x1000000
            } else {
                // With no fill gradient, the color is cleared only when there is no solid list;
                // otherwise the list color set by applyState or onStateChange is kept.
                if (s.fillColors == null) {
                    fillPaint.color = 0
                }
                fillPaint.setShader(null)
            }

            // Hook up the stroke gradient color, if we have one.
            val strokeColorStates = s.gradientColorStates
            val strokePaint = this.strokePaint

            // The stroke gradient follows the same scheme as the fill, driven by orientation and
            // without the square extension.
            if (strokeColorStates != null) {
                val level = if (s.levelScaled) (getLevel() / 10000f) else 1f

                when (s.orientation) {
                    1 -> { // top to bottom
                        x0 = this.bounds.left
                        y0 = this.bounds.top
                        x1 = this.bounds.left
                        y1 = level * this.bounds.bottom
                    }

                    2 -> { // top right to bottom left
                        x0 = this.bounds.right
                        y0 = this.bounds.top
                        x1 = level * this.bounds.left
                        y1 = level * this.bounds.bottom
                    }

                    3 -> { // right to left
                        x0 = this.bounds.right
                        y0 = this.bounds.top
                        x1 = level * this.bounds.left
                        y1 = this.bounds.top
                    }

                    4 -> { // bottom right to top left
                        x0 = this.bounds.right
                        y0 = this.bounds.bottom
                        x1 = level * this.bounds.left
                        y1 = level * this.bounds.top
                    }

                    5 -> { // bottom to top
                        x0 = this.bounds.left
                        y0 = this.bounds.bottom
                        x1 = this.bounds.left
                        y1 = level * this.bounds.top
                    }

                    6 -> { // bottom left to top right
                        x0 = this.bounds.left
                        y0 = this.bounds.bottom
                        x1 = level * this.bounds.right
                        y1 = level * this.bounds.top
                    }

                    7 -> { // left to right
                        x0 = this.bounds.left
                        y0 = this.bounds.top
                        x1 = level * this.bounds.right
                        y1 = this.bounds.top
                    }

                    else -> { // top left to bottom right
                        x0 = this.bounds.left
                        y0 = this.bounds.top
                        x1 = level * this.bounds.right
                        y1 = level * this.bounds.bottom
                    }
                }

                strokePaint.setShader(
                    LinearGradient(
                        x0, y0, x1, y1, strokeColorStates, s.gradientPositions, Shader.TileMode.CLAMP
                    )
                )

                // Opaque black, so that the paint alpha does not dim the stroke gradient when no
                // solid stroke list exists.
                if (s.strokeColors == null) strokePaint.color = -0x1000000
            } else {
                if (s.strokeColors == null) strokePaint.color = 0
                strokePaint.setShader(null)
            }
        }

        // Outside the if, this refers to the inset RectF field, so it holds even when nothing
        // needed recomputing.
        return !bounds.isEmpty
    }

    /**
     * Fill color precedence: the solid list's color for the current drawable state, then opaque
     * black when a fill gradient exists, else transparent.
     */
    fun applyState(newState: BorderState) {
        if (newState.fillColors != null) {
            fillPaint.color = newState.fillColors!!.getColorForState(getState(), 0)
        } else {
            if (newState.fillColorStates == null) {
                fillPaint.color = 0
            } else {
                fillPaint.color = -0x1000000
            }
        }

        padding = newState.padding

        // A negative strokeWidth (the default -1) leaves the stroke paint alone. Otherwise a fresh
        // paint drops any earlier shader or dash.
        if (newState.strokeWidth >= 0) {
            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = newState.strokeWidth.toFloat()

            if (newState.strokeColors != null) {
                strokePaint.color = newState.strokeColors!!.getColorForState(getState(), 0)
            }

            // The dash intervals are [dashOn, dashOff] with phase 0, applied only when dashOn is
            // non-zero.
            if (newState.dashOn != 0f) {
                val effect: PathEffect = DashPathEffect(floatArrayOf(newState.dashOn, newState.dashOff), 0f)
                strokePaint.pathEffect = effect
            }
        }

        val wantedTint = newState.strokeTintList
        val wantedMode = newState.tintMode

        // A filter is built only when both a tint list and a mode exist, using the list's color
        // for the current state.
        tintColorFilter = if ((wantedTint != null) && (wantedMode != null)) {
            val function = tintColorFilterKt()
            function.invoke(wantedTint, wantedMode)
        } else {
            null
        }
    }

    /**
     * Reads the alpha byte of each ARGB paint color: 0x80FFFFFF gives 128 and fails. The stroke
     * counts only when strokeWidth is 0 or more.
     */
    private fun isFullyOpaque(): Boolean {
        if (state.strokeWidth >= 0) {
            val strokeAlpha = strokePaint.color ushr 24 and 255
            if (strokeAlpha != 255) return false
        }

        val fillAlpha = fillPaint.color ushr 24 and 255

        if (fillAlpha != 255) return false
        return true
    }

    /**
     * Changes the stroke paint directly and marks both flags dirty, because a new width changes
     * the half-width inset and therefore the path and the shaders.
     */
    internal fun updateBorder(dashOn: Float, dashOff: Float, width: Int, strokeColor: Int) {
        strokePaint.setStrokeWidth(width.toFloat())
        strokePaint.setColor(strokeColor)

        // A dash effect is set only for a positive dashOn; otherwise any earlier one is cleared.
        if (dashOn > 0) {
            val pathEffect = DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)
            strokePaint.pathEffect = (pathEffect)
        } else {
            strokePaint.pathEffect = null
        }

        boundsDirty = true
        pathDirty = true
        invalidateSelf()
    }

    /**
     * Work is ordered as follows: refresh the bounds and shaders, set up the paints or a layer,
     * draw the fill then the stroke, and finally restore.
     */
    override fun draw(canvas: Canvas) {
        if (!updateGradients()) { // nothing to draw
            return
        }

        val prevFillAlpha = fillPaint.alpha
        val prevStrokeAlpha = strokePaint.alpha
        // Adding alpha shr 7 maps 255 to 256, so shr 8 divides exactly: alpha 255 with paint alpha
        // 200 gives 200, and alpha 128 gives (129*200) shr 8 = 100.
        val currFillAlpha = (((alpha + (alpha shr 7)) * prevFillAlpha) shr 8)
        val currStrokeAlpha = (((alpha + (alpha shr 7)) * prevStrokeAlpha) shr 8)
        // A stroke is drawn only when it has a positive width and a visible alpha.
        val haveStroke = (currStrokeAlpha > 0) && (strokePaint.strokeWidth > 0)
        val haveFill = currFillAlpha > 0
        val s = state

        // An explicit color filter takes precedence over the tint filter.
        val colorFilter: ColorFilter? = if (this.colorFilter != null) this.colorFilter
        else {
            tintColorFilter
        }

        // A layer is used when a translucent stroke overlaps a fill under reduced alpha or a
        // filter. The layer applies alpha and the filter once to the combined result, instead of
        // separately to each overlapping paint.
        val useLayer = haveStroke && haveFill && (currStrokeAlpha < 255)
            && (alpha < 255 || colorFilter != null)

        if (useLayer) {
            if (strokeOnlyPaint == null) strokeOnlyPaint = Paint()

            strokeOnlyPaint!!.setDither(s.dither)
            strokeOnlyPaint!!.setAlpha(alpha)
            strokeOnlyPaint!!.setColorFilter(colorFilter)

            val rad = strokePaint.strokeWidth
            // The layer extends one full stroke width beyond the inset bounds, which covers the
            // stroke's outer half.
            canvas.saveLayer(
                bounds.left - rad, bounds.top - rad, bounds.right + rad, bounds.bottom + rad,
                strokeOnlyPaint
            )

            // don't perform the filter in our individual paints
            // since the layer will do it for us
            fillPaint.setColorFilter(null)
            // In the layer branch the paint alphas keep their own values; strokeOnlyPaint applies
            // the drawable alpha when the layer is restored.
            strokePaint.setColorFilter(null)
        } else {
            // set up individual paints for the draw calls
            fillPaint.setAlpha(currFillAlpha)
            fillPaint.setDither(s.dither)
            fillPaint.setColorFilter(colorFilter)

            // With a filter and no solid fill list, the fill color becomes black at the drawable
            // alpha (alpha 255 gives 0xFF000000), replacing the alpha set just above.
            if (colorFilter != null && s.fillColors == null) {
                fillPaint.setColor((this.alpha shl 24))
            }

            if (haveStroke) {
                strokePaint.setAlpha(currStrokeAlpha)
                strokePaint.setDither(s.dither)
                strokePaint.setColorFilter(colorFilter)
            }
        }

        when {
            // cornerRadii takes precedence over cornerRadius, and a plain rect is used only when
            // neither is set.
            s.cornerRadii != null -> {
                updatePath()
                canvas.drawPath(path, fillPaint)

                if (haveStroke) canvas.drawPath(path, strokePaint)
            }

            s.cornerRadius > 0f -> {
                // The radius is clamped to half the shorter side: cornerRadius 50 on an 80×40
                // inset rect gives 20.
                val rad = (min(s.cornerRadius, min(bounds.width(), bounds.height()) * 0.5f))
                canvas.drawRoundRect(bounds, rad, rad, fillPaint)

                if (haveStroke) canvas.drawRoundRect(bounds, rad, rad, strokePaint)
            }

            else -> {
                // The fill is skipped when nothing would show: a transparent color, no filter and
                // no shader.
                if ((fillPaint.color != 0) || (colorFilter != null) || (fillPaint.shader != null)) {
                    canvas.drawRect(bounds, fillPaint)
                }

                if (haveStroke) canvas.drawRect(bounds, strokePaint)
            }
        }

        // Restoring the paint alphas stops the next draw from multiplying the drawable alpha into
        // an already scaled value.
        if (useLayer) {
            // restore
            canvas.restore()
        } else {
            fillPaint.alpha = prevFillAlpha
            if (haveStroke) strokePaint.alpha = prevStrokeAlpha
        }
    }

    override fun getAlpha(): Int {
        return alpha
    }

    override fun getColorFilter(): ColorFilter? {
        return colorFilter
    }

    /**
     * The current changing configurations are stored into the shared state before it is handed
     * out; drawables built from it share that state until mutate().
     */
    override fun getConstantState(): ConstantState {
        state.changingConfigurations = getChangingConfigurations()
        return state
    }

    /**
     * Returns state.height, which stays -1 unless set, Drawable's value for no intrinsic size.
     */
    override fun getIntrinsicHeight(): Int {
        return state.height
    }

    override fun getIntrinsicWidth(): Int {
        return state.width
    }

    /**
     * The result is OPAQUE only with full drawable alpha, an opaque state (no rounding, opaque
     * gradients, a fill present) and opaque paint colors.
     */
    override fun getOpacity(): Int {
        return if ((alpha == 255) && state.opaque && isFullyOpaque()) {
            PixelFormat.OPAQUE
        } else PixelFormat.TRANSLUCENT
    }

    override fun getOutline(outline: Outline) {
        val s = state
        val bounds = getBounds()

        // The outline keeps the drawable alpha only when updateOpaqueState set stateful and both
        // paints are opaque; otherwise it is transparent.
        if (s.stateful && isFullyOpaque()) {
            outline.setAlpha(alpha / 255f)
        } else {
            outline.setAlpha(0f)
        }

        if (s.cornerRadii != null) {
            updatePath()
            outline.setConvexPath(path)
        } else {
            // Uses the full bounds rather than the stroke-inset rect, with the same
            // half-shorter-side clamp as draw.
            val rad = (if (s.cornerRadius > 0f) min(s.cornerRadius, min(bounds.width(), bounds.height()) * 0.5f) else 0f)
            outline.setRoundRect(bounds, rad)
        }
    }

    /**
     * The state's padding takes precedence; without it, the Drawable default applies.
     */
    override fun getPadding(padding: Rect): Boolean {
        if (this.padding != null) {
            padding.set(this.padding!!)
            return true
        }

        return super.getPadding(padding)
    }

    override fun isStateful(): Boolean {
        val s = state

        // The drawable is stateful when any of the fill list, stroke list or tint list varies by
        // state.
        return (super.isStateful() || (s.fillColors != null && s.fillColors!!.isStateful)
            || (s.strokeColors != null && s.strokeColors!!.isStateful)
            || (s.strokeTintList != null && s.strokeTintList!!.isStateful)
        )
    }

    override fun mutate(): Drawable {
        // The copy happens only once and only when the base mutate() returns this drawable.
        // applyState then re-syncs the paints to the copy, and boundsDirty forces new shaders.
        if (!mutated && super.mutate() === this) {
            state = BorderState(state)

            applyState(state)
            boundsDirty = true
            mutated = true
        }
        return this
    }

    /**
     * Only marks the flags; the inset bounds, shaders and path are rebuilt on the next draw.
     */
    override fun onBoundsChange(r: Rect) {
        super.onBoundsChange(r)
        pathDirty = true
        boundsDirty = true
    }

    /**
     * Always invalidates and returns true, even when levelScaled is false and the level does not
     * affect the gradients.
     */
    override fun onLevelChange(level: Int): Boolean {
        super.onLevelChange(level)
        this.boundsDirty = true
        this.pathDirty = true
        invalidateSelf()
        return true
    }

    /**
     * The solid fill and stroke lists and a stateful tint are re-resolved. Returns true when one of
     * the paint colors actually changed or the tint filter was rebuilt.
     */
    override fun onStateChange(stateSet: IntArray): Boolean {
        var invalidateSelf = false
        val s = state

        if (s.fillColors != null) {
            val newColor = s.fillColors!!.getColorForState(stateSet, 0)
            if (fillPaint.color != newColor) {
                fillPaint.color = newColor
                invalidateSelf = true
            }
        }

        val strokePaint = this.strokePaint

        if (s.strokeColors != null) {
            val newColor = s.strokeColors!!.getColorForState(stateSet, 0)
            if (strokePaint.color != newColor) {
                strokePaint.color = newColor
                invalidateSelf = true
            }
        }

        val tint = s.strokeTintList
        val mode = s.tintMode
        // A new tint filter is made only for a stateful tint list, and counts as a change even
        // when the resolved color is the same.
        if (tint != null && mode != null && tint.isStateful) {
            tintColorFilter = PorterDuffColorFilter(tint.getColorForState(stateSet, 0), mode)
            invalidateSelf = true
        }

        if (invalidateSelf) {
            invalidateSelf()
            return true
        }

        return false
    }

    // Builds a tint filter from the tint list's color for the current drawable state.
    private fun tintColorFilterKt() = { unwrappedTint: ColorStateList, unwrappedTintMode: PorterDuff.Mode ->
        val color = unwrappedTint.getColorForState(getState(), 0)
        PorterDuffColorFilter(color, unwrappedTintMode)
    }

    /**
     * Invalidates only when the value actually changes.
     */
    override fun setAlpha(alpha: Int) {
        if (alpha != this.alpha) {
            this.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (colorFilter != this.colorFilter) {
            this.colorFilter = colorFilter
            invalidateSelf()
        }
    }

    /**
     * Dither is stored in the state, so it affects every drawable still sharing that state.
     */
    override fun setDither(dither: Boolean) {
        val s = state

        if (dither != s.dither) {
            s.dither = dither
            invalidateSelf()
        }
    }

    /**
     * The tint list is stored in the state and the filter rebuilt with the current mode; a null
     * list removes the filter.
     */
    override fun setTintList(tint: ColorStateList?) {
        val s = state
        s.strokeTintList = tint
        tintColorFilter = if ((tint != null) && (s.tintMode != null)) {
            tintColorFilterKt()(tint, s.tintMode!!)
        } else
            null
        invalidateSelf()
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        val s = state
        // A null argument stores the default mode, yet the filter below is built only from a
        // non-null argument, so passing null removes the filter.
        s.tintMode = (tintMode ?: DEFAULT_TINT_MODE)

        tintColorFilter = if ((s.strokeTintList != null) && (tintMode != null)) {
            tintColorFilterKt()(s.strokeTintList!!, tintMode)
        } else
            null
        invalidateSelf()
    }

    /**
     * Shared state of a [BorderDrawable].
     */
    class BorderState : ConstantState {
        @JvmField
        var changingConfigurations = 0
        /**
         * Direction code for the fill gradient, read by updateGradients.
         */
        var shape: Int
        /**
         * Direction code for the stroke gradient; the default 1 runs top to bottom.
         */
        var orientation = 1
        var fillColors: ColorStateList? = null
        var strokeColors: ColorStateList? = null
        /**
         * Colors for the fill gradient; a value other than null turns the fill into a shader.
         */
        var fillColorStates: IntArray? = null
        /**
         * Colors for the stroke gradient.
         */
        var gradientColorStates: IntArray? = null
        var gradientPositions: FloatArray? = null
        /**
         * A value of -1 means applyState sets up no stroke.
         */
        var strokeWidth = -1
        var dashOn = 0f
        var dashOff = 0f
        var cornerRadius = 0f
        /**
         * Eight radius values; when non-null they take precedence over cornerRadius.
         */
        var cornerRadii: FloatArray? = null
        var padding: Rect? = null
        var width = -1
        var height = -1
        var dither = false
        var levelScaled = false
        /**
         * Computed by updateOpaqueState and never set directly elsewhere in this class.
         */
        var opaque = false
        var stateful = false
        var roundedCorner = false
        var strokeTintList: ColorStateList? = null
        var tintMode: PorterDuff.Mode?

        constructor(shape: Int) {
            this.shape = shape
            this.tintMode = DEFAULT_TINT_MODE
            this.updateOpaqueState()
        }

        /**
         * Arrays and padding are cloned, so edits to the copy do not reach the original, while the
         * ColorStateLists are shared by reference.
         */
        constructor(state: BorderState) {
            this.changingConfigurations = state.changingConfigurations
            this.shape = state.shape

            if (state.fillColorStates != null) this.fillColorStates = state.fillColorStates!!.clone()
            if (state.gradientColorStates != null) this.gradientColorStates = state.gradientColorStates!!.clone()
            if (state.gradientPositions != null) this.gradientPositions = state.gradientPositions!!.clone()
            if (state.cornerRadii != null) this.cornerRadii = state.cornerRadii!!.clone()
            if (state.padding != null) this.padding = Rect(state.padding!!)

            this.orientation = state.orientation
            this.fillColors = state.fillColors
            this.strokeColors = state.strokeColors
            this.strokeWidth = state.strokeWidth
            this.dashOn = state.dashOn
            this.dashOff = state.dashOff
            this.cornerRadius = state.cornerRadius
            this.width = state.width
            this.height = state.height
            this.dither = state.dither
            this.levelScaled = state.levelScaled
            this.opaque = state.opaque
            this.stateful = state.stateful
            this.roundedCorner = state.roundedCorner
            this.strokeTintList = state.strokeTintList
            this.tintMode = state.tintMode
        }

        /**
         * Both flags reset to false and stay false if any gradient color has alpha below 255 or
         * there is no fill at all. A solid fill with opaque gradients and radius 0 gives opaque
         * true; with radius 8 only stateful becomes true.
         */
        fun updateOpaqueState() {
            var i: Int
            opaque = false
            stateful = false

            if (this.fillColorStates != null) {
                i = 0

                while (i < fillColorStates!!.size) {
                    val js = fillColorStates!![i]
                    val alpha = js ushr 24 and 255

                    if (alpha != 255) return

                    ++i
                }
            }

            if (gradientColorStates != null) {
                i = 0

                while (i < gradientColorStates!!.size) {
                    val js = gradientColorStates!![i]
                    val alpha = js ushr 24 and 255

                    if (alpha != 255) return

                    ++i
                }
            }

            if (fillColorStates == null && fillColors == null) return

            stateful = true
            opaque = (cornerRadius <= 0f) && (cornerRadii == null)
        }

        /**
         * Each new drawable shares this state object rather than a copy.
         */
        override fun newDrawable(): Drawable {
            return BorderDrawable(this)
        }

        /**
         * The Resources argument is not used.
         */
        override fun newDrawable(res: Resources): Drawable {
            return BorderDrawable(this)
        }

        override fun getChangingConfigurations(): Int {
            return this@BorderState.changingConfigurations
        }
    }

    companion object {
        /**
         * Stored when no tint mode, or a null one, is given.
         */
        private val DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN
    }
}
