/*
 * A ratio-sized view that shows a profile as an avatar image, an icon or initials text. It creates
 * the image and text children on first use and hides whichever one is not shown. Paddings and text
 * size are recomputed from the measured width in every onMeasure, so they scale with the view and
 * are zero before the first measure. Selection animates the scale between 1.0 and 1.25.
 * imageLoader must be assigned before loadAvatar is called.
 */
package no.tv2.lib.auth.profiles.ui.layout

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.glide2.SumoImageLoader
import app.profile.animation.ProfileViewScaleListener
import no.amedia.direktesport.R
import java.util.Locale
import kotlin.math.abs

class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_STATE
) : RatioFrameLayout(context, attrs, defStyle) {

    /**
     * Set in onMeasure to the width times textToViewSizeRatio.
     */
    var textSize = 0f
    var avatarPadding = 0
    var iconPadding = 0

    private var imageView: AppCompatImageView? = null
    private var textView: AppCompatTextView? = null

    /**
     * Left at 0, icons get no padding.
     */
    var iconPaddingRatio: Float = 0f
    /**
     * For example, a width of 100 px gives 32 px text.
     */
    var textToViewSizeRatio: Float = 0.32f

    /**
     * Used only for hasGlyph checks, with the default typeface rather than the text view's font.
     */
    private val paint = Paint()

    lateinit var imageLoader: SumoImageLoader

    fun animateScale(scale: Float) {
        // Each call starts a new 300 ms animator from the current scaleX, and
        // ProfileViewScaleListener applies its values to this view.
        ValueAnimator.ofFloat(scaleX, scale).also {
            it.duration = 300
            it.addUpdateListener(ProfileViewScaleListener(this))
            it.start()
        }
    }

    fun loadAvatar(avatarUrl: String) {
        ensureImageView().run {
            // avatarPadding is 20% of the width, so a 100 px view leaves an 80 px image area.
            setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding)
            scaleType = ImageView.ScaleType.FIT_CENTER
            imageLoader.loadSvgImage(this, avatarUrl)
        }
    }

    fun setCircleBackground(color: Int) {
        background = GradientDrawable().apply {
            setColor(color)
            shape = GradientDrawable.OVAL
        }
    }

    fun showIcon(icon: Drawable) {
        val imageView = ensureImageView().apply {
            setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        imageView.setImageDrawable(icon)
    }

    /**
     * absEquals skips the animation when the scale is already at its target, so repeated calls at
     * rest start nothing.
     */
    fun setSelectedScale(selected: Boolean) {
        when {
            selected && scaleX.absEquals(1.25f).not() -> animateScale(1.25f)
            selected.not() && scaleX.absEquals(1.0f).not() -> animateScale(1.0f)
        }
    }

    fun showInitials(name: String) {
        // A newly created text view takes the current textSize, which is 0 before the first
        // measure until onMeasure updates it.
        val textView = this.textView?.apply { visibility = VISIBLE } ?: AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.branding_text_alt))
            typeface = ResourcesCompat.getFont(context, R.font.branding_font_medium)
            this@ProfileView.textView = this
            addView(this)
        }

        with(imageView) {
            this?.visibility = GONE
        }

        // The four- and two-character prefixes are kept, without uppercasing, only when paint
        // reports a glyph for them. If hasGlyph rejects both "anna" and "an", the name "anna"
        // shows "A".
        textView.text = when {
            name.isEmpty() -> ""
            name.length == 1 -> name.uppercase(Locale.getDefault())
            paint.hasGlyph(name.take(4)) -> name.take(4)
            paint.hasGlyph(name.take(2)) -> name.take(2)
            else -> name.take(1).uppercase(Locale.getDefault())
        }
    }

    /**
     * Reuses the image view or creates it on first use, and hides the text view so only one child
     * shows.
     */
    private fun ensureImageView(): AppCompatImageView {
        val imageView = this.imageView?.apply { visibility = VISIBLE }
            ?: AppCompatImageView(context).apply { this@ProfileView.imageView = this; addView(this) }

        with(textView) {
            this?.visibility = GONE
        }

        return imageView
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For a 200 px width, avatarPadding becomes 40 and textSize becomes 64 at the default
        // ratio.
        avatarPadding = (measuredWidth * 0.2f).toInt()
        iconPadding = (measuredWidth * iconPaddingRatio).toInt()
        textSize = measuredWidth * textToViewSizeRatio

        with(imageView) {
            this?.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        }

        // Keeps existing initials in step with width changes after they were first shown.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    // Tolerant float comparison; two NaN values count as equal
    private fun Float.absEquals(other: Float): Boolean =
        if (!isNaN() && !other.isNaN()) abs(other - this) < 1e-05f else isNaN() && other.isNaN()

    companion object {
        const val DEFAULT_STATE = 0
    }
}
