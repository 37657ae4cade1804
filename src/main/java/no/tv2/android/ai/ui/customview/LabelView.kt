/*
 * Draws a horizontal strip of labels, each a coloured segment holding an optional icon and text,
 * with rounded outer corners whose radius can be animated. setLabels turns LabelUi items into
 * LabelState records with measured text, resolves icons from resources at once or through the
 * image loader, then flags a relayout. onMeasure sums the segment widths, and onDraw calls
 * layoutLabels whenever needsLayout is set, which rebuilds each segment's path and content start
 * before painting. The needsLayout flag links label changes, size changes and radius animation to
 * drawing. Labels with neither text nor drawable are skipped by measure, layout and draw alike.
 */
package no.tv2.android.ai.ui.customview

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.glide2.SumoImageLoader as ImageLoader
import app.ui.typeface.IconLoadCallback
import app.ui.typeface.LabelIcon
import app.ui.typeface.LabelUi
import app.ui.typeface.withStyle
import de.ixravan.mobile.R
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.ceil
import kotlin.math.min

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that XML inflation and
 * code use, with defStyleAttr defaulting to 0.
 */
class LabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : View(context, attrs, defStyleAttr) {

    /**
     * Defaults are given in dp and converted with the display density, so 16dp at density 2.0
     * becomes 32px; init may replace them with XML attribute values.
     */
    private var iconSize = DEFAULT_ICON_DP * resources.displayMetrics.density
    private var iconGap = DEFAULT_GAP_DP * resources.displayMetrics.density
    private var itemSpacing = DEFAULT_ITEM_SPACING_DP * resources.displayMetrics.density
    private var collapsedRadius = DEFAULT_COLLAPSED_RADIUS_DP * resources.displayMetrics.density
    private var expandedRadius = DEFAULT_EXPANDED_RADIUS_DP * resources.displayMetrics.density
    private var animator: ValueAnimator? = null
    private var labelStates: List<LabelState> = emptyList()
    /**
     * Radius applied to the outer corners; it starts expanded and is rewritten on every frame of
     * animateRadius.
     */
    private var cornerRadius = expandedRadius
    /**
     * Holds an x and a y radius for each of the four corners, in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects; it is reused for every segment.
     */
    private val cornerRadii = FloatArray(CORNER_COUNT)
    /**
     * Set when labels, size or radius change and cleared by layoutLabels, so paths are rebuilt at
     * most once per draw.
     */
    private var needsLayout = false
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.CYAN
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = DEFAULT_TEXT_DP * resources.displayMetrics.density
        color = Color.WHITE
    }

    private var selected = false

    init {
        if (attrs != null) {
            // Values are read by position in this array: 0 textSize, 1 the app fontFamily, 2 the
            // platform fontFamily, 3 textFontWeight.
            val textAttrs = context.obtainStyledAttributes(
                attrs,
                intArrayOf(
                    android.R.attr.textSize,
                    R.attr.fontFamily,
                    android.R.attr.fontFamily,
                    android.R.attr.textFontWeight,
                ),
            )
            textPaint.textSize = textAttrs.getDimension(0, textPaint.textSize)
            // The typeface comes from the app fontFamily first, then the platform one, then a
            // version-specific fallback; below API 26 that fallback is the resource at index 2 or
            // a default font resource.
            val textTypeface = loadTypeface(textAttrs, 1)
                ?: loadTypeface(textAttrs, 2)
                ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    androidx.appcompat.widget.v_2.a(textAttrs)
                } else {
                    ResourcesCompat.getFont(
                        context,
                        textAttrs.getResourceId(2, no.amedia.direktesport.R.font.branding_font),
                    )
                }
            if (textTypeface != null) {
                // An absent weight reads as 0, which still passes the check on API 28+; larger
                // weights are capped, so 1200 becomes 1000.
                val weight = textAttrs.getInt(3, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && weight >= 0) {
                    textPaint.typeface = textTypeface.withStyle(min(1000, weight))
                } else {
                    textPaint.typeface = textTypeface
                }
            }
            // The first TypedArray is recycled before the second is obtained.
            textAttrs.recycle()
            // Indices refer to the attributes of R.styleable.LabelView
            val theAttrs = context.obtainStyledAttributes(attrs, R.styleable.LabelView)
            iconSize = theAttrs.getDimension(2, iconSize)
            iconGap = theAttrs.getDimension(3, iconGap)
            itemSpacing = theAttrs.getDimension(4, itemSpacing)
            expandedRadius = theAttrs.getDimension(0, expandedRadius)
            collapsedRadius = theAttrs.getDimension(1, collapsedRadius)
            // cornerRadius was initialised from the default expanded radius, so it is synced again
            // after the XML value is read.
            cornerRadius = expandedRadius
            theAttrs.recycle()
        }
    }

    /**
     * Selection is kept in this class's own field; setSelected does not call super, so View's own
     * selected flag and drawable state are left unchanged.
     */
    override fun isSelected() = selected

    /**
     * Replaces all labels: clears selection, cancels any radius animation and measures each text
     * with the shared textPaint. textHeight spans metrics top to bottom, and textBaseline rounds
     * -top up, so a top of -11.2 gives 12.
     */
    fun setLabels(labels: List<LabelUi>, imageLoader: ImageLoader) {
        isSelected = false
        animator?.cancel()
        animator = null
        labelStates = labels.map {
            val metrics = textPaint.fontMetrics
            LabelState(
                label = it,
                textWidth = textPaint.measureText(it.text),
                textHeight = metrics.bottom - metrics.top,
                textBaseline = ceil(-metrics.top.toDouble()).toFloat(),
            )
        }
        // Resource icons are loaded immediately and tinted with the label's text colour; image
        // icons are requested as iconSize squares through IconLoadCallback. Until a drawable is
        // set, a label with empty text is excluded by getValidLabelStates.
        labelStates.filter { it.label.icon != null }.forEach { labelState ->
            when (val icon = labelState.label.icon!!) {
                is LabelIcon.Resource -> {
                    labelState.drawable = ContextCompat.getDrawable(context, icon.resId)!!.apply {
                        DrawableCompat.setTint(this, labelState.label.textColor)
                    }
                }

                is LabelIcon.Image -> {
                    val size = iconSize.toInt()
                    imageLoader.loadDrawable(
                        icon.url,
                        size,
                        size,
                        IconLoadCallback(icon, labelState, this),
                    )
                }
            }
        }
        // requestLayout remeasures the view, and needsLayout makes the next draw rebuild the
        // paths; the content description joins the label texts with ", ".
        needsLayout = true
        contentDescription = labels.joinToString { it.text }
        requestLayout()
    }

    /** Animates the corner radius between its expanded and collapsed value. */
    fun animateRadius(collapse: Boolean) {
        val endValue = if (collapse) collapsedRadius else expandedRadius
        val startValue = if (collapse) expandedRadius else collapsedRadius
        animator?.cancel()
        animator = ValueAnimator.ofFloat(startValue, endValue).apply {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                cornerRadius = it.animatedValue as Float
                needsLayout = true
                invalidate()
            }
            start()
        }
    }

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /**
     * When the width is not EXACTLY, it is the sum of segment widths plus itemSpacing between
     * them, plus horizontal padding. For texts 40 and 30, the second with an icon of 16 and gap 4,
     * and spacing 12, that is 40 + 12 + 50 = 102. AT_MOST caps this; UNSPECIFIED uses it as is.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var desiredHeight = MeasureSpec.getSize(heightMeasureSpec)

        if (widthMode != MeasureSpec.EXACTLY) {
            var contentWidth = 0f
            getValidLabelStates().forEachIndexed { index, labelState ->
                if (index > 0) contentWidth += itemSpacing
                val labelWidth = if (labelState.hasDrawable() && labelState.label.text.isNotEmpty()) {
                    labelState.textWidth + iconGap + iconSize
                } else if (labelState.hasDrawable()) {
                    iconSize
                } else {
                    labelState.textWidth
                }
                contentWidth += labelWidth
            }

            val totalWidth = ceil(contentWidth).toInt() + paddingLeft + paddingRight

            desiredWidth = if (widthMode == MeasureSpec.AT_MOST) {
                min(desiredWidth, totalWidth)
            } else {
                totalWidth
            }
        }

        // When the height is not EXACTLY, it is the tallest text height rounded up plus vertical
        // padding, or 0 without labels.
        if (heightMode != MeasureSpec.EXACTLY) {
            val contentHeight = if (labelStates.isEmpty()) {
                0
            } else {
                val textHeight = ceil(labelStates.maxOf { it.textHeight }).toInt()
                textHeight + paddingTop + paddingBottom
            }
            desiredHeight = if (heightMode == MeasureSpec.AT_MOST) {
                min(contentHeight, desiredHeight)
            } else {
                contentHeight
            }
        }

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    /**
     * Cancelling stops the update listener from invalidating a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a real size change forces the segment paths to be rebuilt.
        if (w != oldw || h != oldh) {
            needsLayout = true
        }
    }

    /**
     * View's own animation clearing knows nothing of the ValueAnimator, so the radius animator is
     * cancelled here as well.
     */
    override fun clearAnimation() {
        super.clearAnimation()
        animator?.cancel()
        animator = null
    }

    /**
     * Backgrounds are drawn for every valid label. Icon and text are skipped when the icon's
     * centre lies past the right edge, and text alone is skipped when it would start past the
     * width. The icon is centred vertically: height 40 and icon 32 put its top at 4. The text
     * baseline is paddingTop plus textBaseline.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return

        if (needsLayout) {
            layoutLabels()
        }

        val width = width.toFloat()
        val height = height.toFloat()
        getValidLabelStates().forEach { labelState ->
            val label = labelState.label
            backgroundPaint.color = label.backgroundColor
            canvas.drawPath(labelState.path, backgroundPaint)
            if (labelState.contentStart + iconSize / 2f < width) {
                labelState.drawable?.let {
                    // The local Int iconSize shadows the Float property, which is reached through
                    // this@LabelView for the vertical centring.
                    val iconSize = iconSize.toInt()
                    val iconStart = labelState.contentStart.toInt()
                    val iconTop = ((height - this@LabelView.iconSize) / 2f).toInt()
                    it.setBounds(iconStart, iconTop, iconStart + iconSize, iconTop + iconSize)
                    it.draw(canvas)
                }
                val textStart = labelState.contentStart + if (labelState.hasDrawable()) {
                    iconSize + iconGap
                } else {
                    0f
                }
                if (label.text.isNotEmpty() && textStart < width) {
                    textPaint.color = label.textColor
                    canvas.drawText(
                        label.text,
                        0,
                        label.text.length,
                        textStart,
                        paddingTop + labelState.textBaseline,
                        textPaint,
                    )
                }
            }
        }
    }

    /**
     * Below API 26, the font is resolved from its resource id, with -1 meaning the attribute is
     * absent; later versions read it directly with TypedArray.getFont.
     */
    private fun loadTypeface(array: TypedArray, index: Int): Typeface? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val resId = array.getResourceId(index, -1)
            if (resId != -1) ResourcesCompat.getFont(context, resId) else null
        } else {
            array.getFont(index)
        }
    }

    /**
     * Each segment runs from position to half the spacing past its content. Content starts after
     * paddingLeft for the first segment and after half the spacing for the others, so neighbouring
     * contents sit itemSpacing apart. With paddingLeft 8, spacing 12 and a first width of 40, the
     * first segment covers 0 to 54 and the second content starts at 60. The last segment is
     * stretched to the full view width.
     */
    private fun layoutLabels() {
        needsLayout = false

        val totalWidth = width.toFloat()
        val height = height.toFloat()
        val spacingHalf = itemSpacing / 2f
        val controller = getValidLabelStates()
        var position = 0f

        controller.forEachIndexed { index, state ->
            val first = index == 0
            val last = index == controller.lastIndex
            val startMargin = if (first) paddingLeft.toFloat() else spacingHalf
            val width = if (state.hasDrawable() && state.label.text.isNotEmpty()) {
                state.textWidth + iconGap + iconSize
            } else if (state.hasDrawable()) {
                iconSize
            } else {
                state.textWidth
            }

            val startX = position + startMargin
            val contentSize = width + startX
            val endX = contentSize + spacingHalf

            // Only outer corners are rounded: all four for a single label, the left pair for the
            // first, the right pair for the last, and none for middle segments.
            if (first && last) {
                cornerRadii.fill(cornerRadius)
            } else if (first) {
                cornerRadii[0] = cornerRadius
                cornerRadii[1] = cornerRadius
                cornerRadii[2] = 0f
                cornerRadii[3] = 0f
                cornerRadii[4] = 0f
                cornerRadii[5] = 0f
                cornerRadii[6] = cornerRadius
                cornerRadii[7] = cornerRadius
            } else if (last) {
                cornerRadii[0] = 0f
                cornerRadii[1] = 0f
                cornerRadii[2] = cornerRadius
                cornerRadii[3] = cornerRadius
                cornerRadii[4] = cornerRadius
                cornerRadii[5] = cornerRadius
                cornerRadii[6] = 0f
                cornerRadii[7] = 0f
            } else {
                cornerRadii.fill(0f)
            }

            state.start = position
            state.contentStart = startX
            state.path.apply {
                reset()
                addRoundRect(
                    position,
                    0f,
                    if (last) totalWidth else endX,
                    height,
                    cornerRadii,
                    Path.Direction.CW,
                )
            }
            position = endX
        }
    }

    /**
     * The list is recomputed on each call, so icons that arrive later are picked up by the next
     * measure or draw.
     */
    private fun getValidLabelStates() =
        labelStates.filter { it.label.text.isNotEmpty() || it.hasDrawable() }

    /**
     * Text measurements are fixed by setLabels; path, start and contentStart are written by
     * layoutLabels; drawable is set when an icon resolves.
     */
    data class LabelState(
        val label: LabelUi,
        val textWidth: Float,
        val textHeight: Float,
        val textBaseline: Float,
        val path: Path = Path(),
        var start: Float = 0f,
        var contentStart: Float = 0f,
        var drawable: Drawable? = null,
    ) {
        fun hasDrawable() = drawable != null
    }

    /**
     * The dp defaults are scaled by density in the fields; CORNER_COUNT covers an x and a y radius
     * for each of the four corners.
     */
    private companion object {
        const val DEFAULT_VALUE = 0
        const val DEFAULT_TEXT_DP = 12f
        const val DEFAULT_ICON_DP = 16f
        const val DEFAULT_ITEM_SPACING_DP = 12f
        const val DEFAULT_COLLAPSED_RADIUS_DP = 3f
        const val DEFAULT_EXPANDED_RADIUS_DP = 12f
        const val DEFAULT_GAP_DP = 4f
        const val CORNER_COUNT = 8
    }
}
