/*
 * Draws a fill and a stroke over a rectangle, a rounded rectangle or an eight-radius path, each
 * with a solid colour or a linear gradient. Configuration lives in BorderState, which is handed
 * out as the ConstantState and deep-copied by mutate so that sharing drawables stop affecting each
 * other. applyState copies state into the fill and stroke Paints, and setBorder updates both the
 * state and the stroke Paint. Bounds, level and border changes only set dirty flags, and draw
 * calls updateGradients first, which insets the bounds by half the stroke width and builds the
 * gradient shaders.
 */
package app.drawable

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import android.graphics.drawable.GradientDrawable.Orientation as GradientOrientation
import kotlin.math.min

/**
 * Drawable with a fill and an inner stroke, with separate gradients for background and border.
 */
class BorderDrawable private constructor(var borderState: BorderState) : Drawable() {
    /**
     * Starts with a top-to-bottom fill orientation and no stroke, since strokeWidth stays -1.
     */
    constructor() : this(BorderState(GradientOrientation.TOP_BOTTOM))

    /**
     * Holds the settings that drawables built by newDrawable share until one of them calls mutate.
     */
    class BorderState : Drawable.ConstantState {
        // Filled from the drawable's changing configurations each time getConstantState is called.
        var changingConfigs = 0

        // Picks the fill gradient's start and end corners in updateGradients; it has no effect
        // while fillColors is null.
        var fillGradientType: GradientOrientation
        var strokeGradientType = GradientOrientation.TOP_BOTTOM
        // Solid colours resolved against the drawable state; when set, it replaces the black base
        // colour that updateGradients gives a gradient-only Paint.
        var fillColor: ColorStateList? = null
        var strokeColor: ColorStateList? = null

        // Gradient colours; when not null, updateGradients uses them to build a LinearGradient
        // shader on the matching Paint.
        var fillColors: IntArray? = null
        var strokeColors: IntArray? = null
        // One positions array shared by the fill and stroke gradients, so it must match the length
        // of both colour arrays; null spaces the colours evenly.
        var gradientPositions: FloatArray? = null

        /** Stroke width in pixels. */
        var strokeWidth = -1

        /** Stroke dash width. */
        var dashOn = 0f

        /** Stroke dash gap. */
        var dashOff = 0f

        /** Corner radius in pixels. */
        var radius = 0f

        /** the outer radii of the border, where each radius is in pixels. */
        var radii: FloatArray? = null

        // When not null, getPadding reports this instead of the default Drawable padding.
        var padding: Rect? = null
        // Both sizes stay -1 unless set, which by Drawable convention means no intrinsic size.
        var intrinsicWidth = -1
        var intrinsicHeight = -1
        var dither = false
        // When true, the drawable level divided by 10000 scales the gradient end coordinates, so
        // level 10000 leaves them unchanged.
        var useLevel = false
        // Set only by updateFlags, and getOpacity additionally checks the live Paint colours and
        // alpha.
        var opaque = false
        // Set by updateFlags; getOutline gives the outline zero alpha while this is false.
        var hasColor = false

        // Turned into tintFilter by createTintFilter; draw uses it only when no explicit colour
        // filter is set.
        var tintList: ColorStateList? = null
        var tintMode: PorterDuff.Mode = defaultTintMode

        // Runs updateFlags once, so hasColor and opaque start out false because no fill is set.
        constructor(orientation: GradientOrientation) : super() {
            fillGradientType = orientation
            fillColors = null
            fillColor = null
            updateFlags()
        }

        // Clones the arrays and padding Rect so changes on one copy don't reach the other; the
        // ColorStateList and tint references are shared.
        constructor(state: BorderState) : super() {
            changingConfigs = state.changingConfigs
            fillGradientType = state.fillGradientType
            strokeGradientType = state.strokeGradientType
            fillColor = state.fillColor
            fillColors = state.fillColors?.clone()
            strokeColor = state.strokeColor
            strokeColors = state.strokeColors?.clone()
            gradientPositions = state.gradientPositions?.clone()
            strokeWidth = state.strokeWidth
            dashOn = state.dashOn
            dashOff = state.dashOff
            radius = state.radius
            radii = state.radii?.clone()
            padding = state.padding?.let { Rect(it) }
            intrinsicWidth = state.intrinsicWidth
            intrinsicHeight = state.intrinsicHeight
            dither = state.dither
            useLevel = state.useLevel
            opaque = state.opaque
            hasColor = state.hasColor
            tintList = state.tintList
            tintMode = state.tintMode
        }

        override fun getChangingConfigurations(): Int {
            return changingConfigs
        }

        override fun newDrawable(): Drawable {
            return BorderDrawable(this)
        }

        // The Resources argument is ignored; the new drawable shares this state object.
        override fun newDrawable(res: Resources?): Drawable {
            return BorderDrawable(this)
        }

        // Recomputes hasColor and opaque from scratch; any gradient colour with alpha below 0xFF
        // returns early and leaves both false.
        fun updateFlags() {
            hasColor = false
            opaque = false

            val fillColors = fillColors

            if (fillColors != null) {
                for (color in fillColors) if (!isOpaqueColor(color)) return
            }

            val strokeColors = strokeColors

            if (strokeColors != null) {
                for (color in strokeColors) if (!isOpaqueColor(color)) return
            }

            // Without a fill colour or fill gradient there is nothing opaque to draw, so both
            // flags stay false.
            if (fillColors == null && fillColor == null) return

            hasColor = true

            // Rounded corners leave transparent pixels outside the curve, so only a
            // square-cornered shape counts as opaque.
            if (radius <= 0 && radii == null) {
                opaque = true
            }
        }
    }

    /**
     * Colour filter set from outside; during draw it takes priority over tintFilter.
     */
    private var colorFilter: ColorFilter? = null
    private var tintFilter: PorterDuffColorFilter? = null
    private var padding: Rect? = null
    /**
     * Created on first use, only when draw needs an offscreen layer.
     */
    private var layerPaint: Paint? = null
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Replaced by a new Paint in applyState whenever the state has a stroke width of 0 or more.
     */
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    /**
     * Drawable-level alpha from 0 to 255, combined with each Paint's own alpha in draw.
     */
    private var alpha = 0xFF
    private val path = Path()
    private val bounds = RectF()
    /**
     * pathDirty is cleared only by updatePath and gradientDirty only by updateGradients; bounds,
     * level and border changes set both.
     */
    private var pathDirty = true
    private var gradientDirty = true
    /**
     * Guards mutate so the state is copied at most once per drawable.
     */
    var mutated = false

    /**
     * Pushes the initial state's colours, stroke and tint into the Paints before the first draw.
     */
    init {
        applyState(borderState)
    }

    /**
     * Writes the border into the shared state and into the live stroke Paint, so the change shows
     * without calling applyState again.
     */
    fun setBorder(
        strokeWidth: Int,
        strokeColor: Int,
        dashOn: Float = 0f,
        dashOff: Float = 0f,
    )
    {
        borderState.apply {
            this.strokeWidth = strokeWidth
            this.strokeColor = ColorStateList.valueOf(strokeColor)

            this.dashOn = dashOn
            this.dashOff = dashOff

            updateFlags()
        }

        // Needed because the state fields alone are not read again until applyState runs.
        applyBorder(dashOn, dashOff, strokeWidth, strokeColor)
    }

    /**
     * Same as the Int overload, but the colour list is resolved against the current drawable
     * state; a null list gives colour 0, fully transparent.
     */
    fun setBorder(
        strokeWidth: Int,
        strokeColor: ColorStateList?,
        dashOn: Float = 0f,
        dashOff: Float = 0f,
    ) {
        borderState.apply {
            this.strokeWidth = strokeWidth
            this.strokeColor = strokeColor

            this.dashOn = dashOn
            this.dashOff = dashOff

            updateFlags()
        }

        applyBorder(dashOn, dashOff, strokeWidth, strokeColor?.getColorForState(state, 0) ?: 0)
    }

    /**
     * Rebuilds the path only while pathDirty, after refreshing the inset bounds, since the path is
     * laid onto those bounds.
     */
    fun updatePath() {
        val state = borderState

        if (pathDirty) {
            updateGradients()

            path.reset()

            // Path.addRoundRect reads eight values, an x and y radius per corner starting at
            // top-left; with null radii the path stays empty.
            state.radii?.also {
                path.addRoundRect(bounds, it, Path.Direction.CW)
            }

            pathDirty = false
        }
    }

    /**
     * Recomputes the inset bounds and shaders only while gradientDirty, but always reports whether
     * the inset bounds are non-empty.
     */
    fun updateGradients(): Boolean {
        if (gradientDirty) {
            gradientDirty = false

            val r = getBounds()
            // A stroke is centred on its line, so insetting by half its width keeps the whole
            // stroke inside the drawable bounds.
            val stroke = strokePaint.strokeWidth * 0.5f
            val state = borderState

            // With bounds 0,0,100,40 and a 4 px stroke the drawing rectangle is 2,2,98,38.
            bounds.set(
                r.left + stroke,
                r.top + stroke,
                r.right - stroke,
                r.bottom - stroke,
            )

            val fillColors = state.fillColors

            // Each orientation chooses the start corner as x0,y0 and the opposite edge or corner
            // as x1,y1; an unlisted orientation runs from top-left to bottom-right.
            if (fillColors != null) {
                val level = if (state.useLevel) getLevel() / 10000f else 1f
                val key = state.fillGradientType

                val x0: Float
                val y0: Float
                val x1: Float
                val y1: Float

                when (key) {
                    GradientOrientation.TOP_BOTTOM -> {
                        x0 = bounds.left
                        y0 = bounds.top
                        x1 = bounds.left
                        y1 = bounds.bottom * level
                    }
                    GradientOrientation.TR_BL -> {
                        x0 = bounds.right
                        y0 = bounds.top
                        x1 = bounds.left * level
                        y1 = bounds.bottom * level
                    }
                    GradientOrientation.RIGHT_LEFT -> {
                        x0 = bounds.right
                        y0 = bounds.top
                        x1 = bounds.left * level
                        y1 = bounds.top
                    }
                    GradientOrientation.BR_TL -> {
                        x0 = bounds.right
                        y0 = bounds.bottom
                        x1 = bounds.left * level
                        y1 = bounds.top * level
                    }
                    GradientOrientation.BOTTOM_TOP -> {
                        x0 = bounds.left
                        y0 = bounds.bottom
                        x1 = bounds.left
                        y1 = bounds.top * level
                    }
                    GradientOrientation.BL_TR -> {
                        x0 = bounds.left
                        y0 = bounds.bottom
                        x1 = bounds.right * level
                        y1 = bounds.top * level
                    }
                    GradientOrientation.LEFT_RIGHT -> {
                        x0 = bounds.left
                        y0 = bounds.top
                        x1 = bounds.right * level
                        y1 = bounds.top
                    }
                    else -> {
                        x0 = bounds.left
                        y0 = bounds.top
                        x1 = bounds.right * level
                        y1 = bounds.bottom * level
                    }
                }

                fillPaint.shader = LinearGradient(
                    x0, y0, x1, y1,
                    fillColors,
                    state.gradientPositions,
                    Shader.TileMode.CLAMP,
                )

                // A shader is drawn using the Paint's alpha, so the base colour is set to opaque
                // black unless a solid fill colour is configured.
                if (state.fillColor == null) {
                    fillPaint.color = 0xFF000000.toInt()
                }
            }
            else {
                // With neither gradient nor solid colour, the fill becomes transparent; draw then
                // skips the plain rectangle fill.
                if (state.fillColor == null) {
                    fillPaint.color = 0
                }

                fillPaint.shader = null // No gradient.
            }

            // The stroke shader mirrors the fill logic, using strokeGradientType and the shared
            // gradientPositions.
            val strokeColors = state.strokeColors

            if (strokeColors != null) {
                val level = if (state.useLevel) getLevel() / 10000f else 1f
                val key = state.strokeGradientType

                val x0: Float
                val y0: Float
                val x1: Float
                val y1: Float

                when (key) {
                    GradientOrientation.TOP_BOTTOM -> {
                        x0 = bounds.left
                        y0 = bounds.top
                        x1 = bounds.left
                        y1 = bounds.bottom * level
                    }
                    GradientOrientation.TR_BL -> {
                        x0 = bounds.right
                        y0 = bounds.top
                        x1 = bounds.left * level
                        y1 = bounds.bottom * level
                    }
                    GradientOrientation.RIGHT_LEFT -> {
                        x0 = bounds.right
                        y0 = bounds.top
                        x1 = bounds.left * level
                        y1 = bounds.top
                    }
                    GradientOrientation.BR_TL -> {
                        x0 = bounds.right
                        y0 = bounds.bottom
                        x1 = bounds.left * level
                        y1 = bounds.top * level
                    }
                    GradientOrientation.BOTTOM_TOP -> {
                        x0 = bounds.left
                        y0 = bounds.bottom
                        x1 = bounds.left
                        y1 = bounds.top * level
                    }
                    GradientOrientation.BL_TR -> {
                        x0 = bounds.left
                        y0 = bounds.bottom
                        x1 = bounds.right * level
                        y1 = bounds.top * level
                    }
                    GradientOrientation.LEFT_RIGHT -> {
                        x0 = bounds.left
                        y0 = bounds.top
                        x1 = bounds.right * level
                        y1 = bounds.top
                    }
                    else -> {
                        x0 = bounds.left
                        y0 = bounds.top
                        x1 = bounds.right * level
                        y1 = bounds.bottom * level
                    }
                }

                strokePaint.shader = LinearGradient(
                    x0, y0, x1, y1,
                    strokeColors,
                    state.gradientPositions,
                    Shader.TileMode.CLAMP,
                )

                if (state.strokeColor == null) {
                    strokePaint.color = 0xFF000000.toInt()
                }
            }
            else {
                if (state.strokeColor == null) {
                    strokePaint.color = 0
                }

                strokePaint.shader = null // No gradient.
            }
        }

        // Drawing on empty bounds is skipped by draw; bounds 0,0,10,10 with a 12 px stroke inset
        // to left 6 and right 4, which is empty.
        return !bounds.isEmpty
    }

    /**
     * Copies state into the Paints; it neither marks anything dirty nor invalidates, so callers
     * that change bounds-related data must do that themselves.
     */
    fun applyState(s: BorderState) {
        s.fillColor?.let { fillColor ->
            fillPaint.color = fillColor.getColorForState(state, 0)
        } ?: run {
            // A gradient fill needs an opaque base colour for its shader, while no fill at all
            // uses transparent.
            if (s.fillColors == null) {
                fillPaint.color = 0
            }
            else {
                fillPaint.color = 0xFF000000.toInt()
            }
        }

        padding = s.padding

        // A negative width means no stroke, so the previous stroke Paint is kept.
        if (s.strokeWidth >= 0) {
            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = s.strokeWidth.toFloat()
            }

            s.strokeColor?.also {
                strokePaint.color = it.getColorForState(state, 0)
            }

            // A dash needs a non-zero on-length; the off-length is used as given.
            if (s.dashOn != 0f) {
                val effect = DashPathEffect(floatArrayOf(s.dashOn, s.dashOff), 0f)
                strokePaint.pathEffect = effect
            }
        }

        tintFilter = createTintFilter(s.tintList, s.tintMode)
    }

    /**
     * Checks the live Paint colours, so a state change can alter the result; the stroke counts
     * only when a width is configured.
     */
    fun isOpaque(): Boolean {
        if (borderState.strokeWidth >= 0 && !isOpaqueColor(strokePaint.color)) {
            return false
        }

        return isOpaqueColor(fillPaint.color)
    }

    /**
     * Paint alphas are scaled temporarily for this frame and restored at the end, so the stored
     * alpha of each Paint stays its base value.
     */
    override fun draw(canvas: Canvas) {
        // Validation.
        if (!updateGradients()) {
            return
        }

        val fillPaintAlpha = fillPaint.alpha
        val strokePaintAlpha = strokePaint.alpha
        // Adding alpha shr 7 maps 0..255 to 0..256, so full alpha keeps the Paint alpha exactly:
        // alpha 255 and Paint alpha 200 give 256*200 shr 8 = 200, alpha 128 and Paint alpha 255
        // give 128.
        val fillAlpha = (((alpha shr 7) + alpha) * fillPaintAlpha) shr 8
        val strokeAlpha = (((alpha + (alpha shr 7)) * strokePaintAlpha) shr 8)
        val hasStroke = (strokeAlpha > 0 && strokePaint.strokeWidth > 0)
        val hasFill = (fillAlpha > 0)
        val state = borderState
        // The explicit colour filter wins over the tint filter.
        val colorFilter = colorFilter ?: tintFilter

        // Whether to use a separate layer for alpha.
        val shouldDrawAlphaLayer = (
            hasStroke
            && hasFill
            && strokeAlpha < 255
            && (alpha < 255 || colorFilter != null)
        )

        // The layer applies alpha and filter once to the combined fill and stroke, so the fill
        // does not show through the translucent stroke where they overlap; the Paints then draw
        // unfiltered.
        if (shouldDrawAlphaLayer) {
            val p = layerPaint ?: Paint().also {
                layerPaint = it
            }

            p.isDither = state.dither
            p.alpha = alpha
            p.colorFilter = colorFilter

            // The layer is grown by a full stroke width on every side so the stroke and any
            // antialiased edge stay inside it.
            val bleed = strokePaint.strokeWidth

            canvas.saveLayer(
                bounds.left    - bleed,
                bounds.top     - bleed,
                bounds.right   + bleed,
                bounds.bottom  + bleed,
                p,
                saveFlags,
            )

            fillPaint.colorFilter = null
            strokePaint.colorFilter = null
        }
        else {
            fillPaint.alpha = fillAlpha
            fillPaint.isDither = state.dither
            fillPaint.colorFilter = colorFilter

            // Gives the filter an opaque black colour scaled by the drawable alpha to act on;
            // alpha 0x80 gives 0x80000000.
            if (colorFilter != null && state.fillColor == null) {
                fillPaint.color = alpha shl 24
            }

            if (hasStroke) {
                strokePaint.alpha = strokeAlpha
                strokePaint.isDither = state.dither
                strokePaint.colorFilter = colorFilter
            }
        }

        when {
            // Custom corner radii take priority over the single radius.
            state.radii != null -> {
                updatePath()
                canvas.drawPath(path, fillPaint)

                if (hasStroke) {
                    canvas.drawPath(path, strokePaint)
                }
            }
            // A 100x40 rectangle with radius 30 is drawn with radius 20.
            state.radius > 0f -> {
                // Clamp the radius based on width and height.
                val radius = state.radius.coerceAtMost(min(bounds.width(), bounds.height()) * 0.5f)
                canvas.drawRoundRect(bounds, radius, radius, fillPaint)

                if (hasStroke) {
                    canvas.drawRoundRect(bounds, radius, radius, strokePaint)
                }
            }
            else -> {
                // Skips drawing the fill when it could show nothing: a transparent colour with no
                // shader and no filter.
                if (fillPaint.color != 0 || colorFilter != null || fillPaint.shader != null) {
                    canvas.drawRect(bounds, fillPaint)
                }

                if (hasStroke) {
                    canvas.drawRect(bounds, strokePaint)
                }
            }
        }

        // Pops the layer, or puts back the Paint alphas so the next frame does not multiply alpha
        // again.
        if (shouldDrawAlphaLayer) {
            canvas.restore()
        }
        else {
            fillPaint.alpha = fillPaintAlpha

            if (hasStroke) {
                strokePaint.alpha = strokePaintAlpha
            }
        }
    }

    /**
     * Updates the live stroke Paint; a dashOn of 0 or less removes any dash. Marking both flags
     * dirty is needed because the stroke width changes the inset bounds.
     */
    fun applyBorder(
        dashOn: Float,
        dashOff: Float,
        strokeWidth: Int,
        strokeColor: Int,
    )
    {
        strokePaint.apply {
            this.strokeWidth = strokeWidth.toFloat()
            color = strokeColor

            if (dashOn > 0f) {
                val effect = DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)
                pathEffect = effect
            }
            else {
                pathEffect = null
            }
        }

        pathDirty = true
        gradientDirty = true
        invalidateSelf()
    }

    /**
     * Resolves the tint for the current drawable state; returns null when either the tint or the
     * mode is missing.
     */
    fun createTintFilter(tint: ColorStateList?, tintMode: PorterDuff.Mode?): PorterDuffColorFilter? {
        if (tint == null || tintMode == null) {
            return null
        }

        val color = tint.getColorForState(state, 0)
        return PorterDuffColorFilter(color, tintMode)
    }

    override fun getAlpha() = alpha

    /**
     * Adds the state's changing configurations to those tracked by the Drawable base class.
     */
    override fun getChangingConfigurations(): Int {
        return super.getChangingConfigurations() or borderState.changingConfigs
    }

    override fun getColorFilter() = colorFilter

    /**
     * Stores the current changing configurations into the state before handing it out, so copies
     * report them too.
     */
    override fun getConstantState(): ConstantState {
        borderState.changingConfigs = changingConfigurations
        return borderState
    }

    override fun getIntrinsicHeight() = borderState.intrinsicHeight

    override fun getIntrinsicWidth() = borderState.intrinsicWidth

    /**
     * Reports OPAQUE only when full alpha, the state's opaque flag and the live Paint colours all
     * agree.
     */
    override fun getOpacity() = when {
        alpha == 0xFF && borderState.opaque && isOpaque() -> PixelFormat.OPAQUE
        else -> PixelFormat.TRANSLUCENT
    }

    /**
     * Uses the eight-radius path when radii are set, otherwise a rectangle whose corner radius is
     * clamped as in draw.
     */
    override fun getOutline(outline: Outline) {
        val state = borderState
        val bounds = getBounds()

        // The outline alpha follows the drawable alpha only for an opaque coloured shape; alpha
        // 255 gives 1.0.
        outline.setAlpha(if (state.hasColor && isOpaque()) alpha / 255f else 0f)

        if (state.radii != null) {
            updatePath()
            outline.setConvexPath(path)
        }
        else {
            // Clamp the radius based on width and height.
            val radius = state.radius

            outline.setRoundRect(
                bounds,
                if (radius > 0) radius.coerceAtMost(min(bounds.width(), bounds.height()) * 0.5f) else 0f
            )
        }
    }

    /**
     * Copies the configured padding into the given Rect and returns true, otherwise defers to the
     * base Drawable.
     */
    override fun getPadding(padding: Rect): Boolean {
        this.padding?.also {
            padding.set(it)
            return true
        }

        return super.getPadding(padding)
    }

    override fun isStateful(): Boolean {
        val state = borderState

        return (
            super.isStateful()
            || state.fillColor?.isStateful() == true
            || state.strokeColor?.isStateful() == true
            || state.tintList?.isStateful() == true
        )
    }

    /**
     * Copies the shared state once and reapplies it to the Paints, so setters called afterwards no
     * longer change other drawables built from the same state.
     */
    override fun mutate(): Drawable {
        if (!mutated && super.mutate() === this) {
            borderState = BorderState(borderState)
            applyState(borderState)
            gradientDirty = true

            mutated = true
        }

        return this
    }

    override fun onBoundsChange(r: Rect) {
        super.onBoundsChange(r)

        // Defer updating gradients until drawn.
        pathDirty = true
        gradientDirty = true
    }

    /**
     * Always returns true so a level change always counts as a visual change.
     */
    override fun onLevelChange(level: Int): Boolean {
        super.onLevelChange(level)

        // Defer updating gradients until drawn.
        gradientDirty = true
        pathDirty = true

        invalidateSelf()
        return true
    }

    /**
     * Returns whether anything visible changed, invalidating only in that case.
     */
    override fun onStateChange(stateSet: IntArray): Boolean {
        var changed = false
        val state = borderState

        // Fill and stroke colors trigger a redraw only when they change for this state set.
        state.fillColor?.also {
            val color = it.getColorForState(stateSet, 0)
            val current = fillPaint.color

            if (current != color) {
                changed = true
                fillPaint.color = color
            }
        }

        val p = strokePaint

        state.strokeColor?.also {
            val color = it.getColorForState(stateSet, 0)
            val current = p.color

            if (current != color) {
                changed = true
                p.color = color
            }
        }

        // A stateful tint list rebuilds the tint filter and reports a change even when the
        // resolved tint colour is the same.
        if (tintFilter != null && state.tintList?.isStateful() == true) {
            tintFilter = createTintFilter(state.tintList, state.tintMode)
            changed = true
        }

        return (changed).also {
            if (it) {
                invalidateSelf()
            }
        }
    }

    override fun setAlpha(value: Int) {
        if (value != alpha) {
            alpha = value
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (colorFilter != this.colorFilter) {
            this.colorFilter = colorFilter
            invalidateSelf()
        }
    }

    override fun setDither(dither: Boolean) {
        val state = borderState

        if (dither != state.dither) {
            state.dither = dither
            invalidateSelf()
        }
    }

    /**
     * Stores the tint in the shared state, so it reaches other users of the state unless mutate
     * was called.
     */
    override fun setTintList(tint: ColorStateList?) {
        borderState.tintList = tint

        tintFilter = createTintFilter(tint, borderState.tintMode)

        invalidateSelf()
    }

    /**
     * A null mode keeps the stored mode but yields no tint filter until a mode is set again.
     */
    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        if (tintMode != null) {
            borderState.tintMode = tintMode
        }

        tintFilter = createTintFilter(borderState.tintList, tintMode)

        invalidateSelf()
    }

    companion object {
        /**
         * Tint mode used when none has been set.
         */
        val defaultTintMode = PorterDuff.Mode.SRC_IN

        // Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
        val saveFlags = 4

        /**
         * ushr keeps the alpha byte unsigned: 0xFF000000 is a negative Int, and ushr 24 gives 255
         * where shr would give -1.
         */
        fun isOpaqueColor(i: Int) = i ushr 24 == 0xFF
    }
}
