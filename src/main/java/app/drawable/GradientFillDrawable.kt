/*
 * Paints the drawable's bounds with a vertical linear gradient. The gradient's colors and stop
 * positions live in a GradientState that every drawable created from that state shares. The shader
 * is built lazily inside draw, only after onBoundsChange or onLevelChange has marked it dirty, and
 * is reused on later draws. Opacity and outline alpha depend on whether every gradient color is
 * opaque, combined with the drawable's own alpha. mutate gives the drawable its own deep copy of
 * the state, so later setDither calls stop reaching other drawables built from the same state.
 */
package app.drawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class GradientFillDrawable : Drawable {
    /**
     * Holds the inputs that drawables created by newDrawable share. Only mutate replaces it with a
     * private copy.
     */
    class GradientState : ConstantState {
        var positions: FloatArray
        var colors: IntArray
        var padding: Rect? = null
        
        /**
         * -1 is the Drawable convention for having no intrinsic size, so layouts size this
         * drawable from its bounds alone.
         */
        var intrinsicWidth = -1
        var intrinsicHeight = -1
        var dither = false
        
        var opaque = false
        var hasOutline = false
        
        /**
         * The arrays are stored by reference, not copied. An empty colors array also counts as
         * opaque, because all() returns true when there are no elements.
         */
        constructor(position: FloatArray, colors: IntArray) : super() {
            this.positions = position
            this.colors = colors
            // Opaque (and outlined) only when every gradient color is opaque
            if (colors.all { ColorUtils.isOpaqueColor(it) }) {
                hasOutline = true
                opaque = true
            }
        }
        
        /**
         * Clones both arrays and the padding Rect, so the copy made by mutate shares no mutable
         * object with the original state.
         */
        constructor(state: GradientState) : super() {
            colors = state.colors.clone()
            positions = state.positions.clone()
            padding = state.padding?.let { Rect(it) }
            intrinsicWidth = state.intrinsicWidth
            intrinsicHeight = state.intrinsicHeight
            dither = state.dither
            opaque = state.opaque
            hasOutline = state.hasOutline
        }
        
        override fun getChangingConfigurations() = 0
        
        /**
         * Passes this same state object rather than a copy, so the new drawable shares it until it
         * is mutated.
         */
        override fun newDrawable(): Drawable {
            return GradientFillDrawable(this)
        }
        
        override fun newDrawable(resources: Resources?): Drawable {
            return GradientFillDrawable(this)
        }
    }
    
    private var state: GradientState
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    private var alpha = 255
    
    private val gradientBounds = RectF()
    private var padding: Rect? = null
    
    /**
     * Starts true so that the first draw builds the shader from whatever bounds are set by then.
     */
    private var shaderDirty = true
    private var mutated = false
    
    constructor(position: FloatArray, colors: IntArray) : this(GradientState(position, colors))
    
    private constructor(state: GradientState) : super() {
        this.state = state
        // Black is fully opaque, so the paint's base alpha is 255, which draw then scales by the
        // drawable's alpha. The shader supplies the visible colors.
        paint.color = Color.BLACK
        padding = state.padding
    }
    
    override fun draw(canvas: Canvas) {
        if (shaderDirty) {
            shaderDirty = false
            
            val bounds = bounds
            gradientBounds.set(bounds.left + 0f, bounds.top + 0f, bounds.right - 0f, bounds.bottom - 0f)
            
            val colors = state.colors
            val left = gradientBounds.left
            val top = gradientBounds.top
            // The start and end x are equal, so the gradient runs straight from top to bottom
            // across the full height of the bounds.
            val right = left
            val bottom = gradientBounds.bottom
            
            paint.shader = LinearGradient(
                left,
                top,
                right,
                bottom,
                colors,
                state.positions,
                Shader.TileMode.CLAMP
            )
        }
        
        // The shader is still rebuilt for empty bounds, but nothing is drawn.
        if (gradientBounds.isEmpty) {
            return
        }
        
        val savedAlpha = paint.alpha
        // Scale the paint's alpha by the drawable's alpha (0..255)
        paint.alpha = (alpha + (alpha shr 7)) * savedAlpha shr 8
        paint.isDither = state.dither
        
        if (paint.color != 0 || paint.shader != null) {
            canvas.drawRect(gradientBounds, paint)
        }
        
        // Restoring the base alpha keeps each later draw from compounding the scaling.
        paint.alpha = savedAlpha
    }
    
    override fun getAlpha() = alpha
    
    override fun getIntrinsicHeight() = state.intrinsicHeight
    
    override fun getIntrinsicWidth() = state.intrinsicWidth
    
    override fun getOpacity(): Int {
        // Both conditions must hold: an alpha below 255 reports TRANSLUCENT even when every color
        // is opaque.
        return if (alpha == 0xFF && state.opaque) {
            PixelFormat.OPAQUE
        } else {
            PixelFormat.TRANSLUCENT
        }
    }
    
    override fun getOutline(outline: Outline) {
        val bounds = bounds
        // Without an outline flag the outline alpha is 0, so no shadow is cast. Otherwise alpha
        // 255 maps to 1.0.
        val alphaValue = if (this.state.hasOutline) alpha / 255.0f else 0f
        
        outline.setAlpha(alphaValue)
        outline.setRoundRect(bounds, 0f)
    }
    
    override fun getPadding(padding: Rect): Boolean {
        val insets = this.padding
        if (insets != null) {
            padding.set(insets)
            return true
        }
        // Falls back to the Drawable default when no padding was set in the state.
        return super.getPadding(padding)
    }
    
    override fun mutate(): Drawable {
        // The mutated flag means the state is copied at most once per drawable.
        if (!mutated && super.mutate() == this) {
            state = GradientState(state)
            
            paint.color = Color.BLACK
            padding = state.padding
            
            mutated = true
        }
        return this
    }
    
    override fun onBoundsChange(r: Rect) {
        super.onBoundsChange(r)
        shaderDirty = true
    }
    
    /**
     * Always reports a change, so the shader is rebuilt on the next draw.
     */
    override fun onLevelChange(level: Int): Boolean {
        super.onLevelChange(level)
        shaderDirty = true
        invalidateSelf()
        return true
    }
    
    override fun setAlpha(alpha: Int) {
        if (alpha != this.alpha) {
            this.alpha = alpha
            invalidateSelf()
        }
    }
    
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    
    /**
     * Writes into the state, so until mutate is called the change also affects every drawable that
     * shares it.
     */
    override fun setDither(dither: Boolean) {
        if (dither != state.dither) {
            state.dither = dither
            invalidateSelf()
        }
    }
}
