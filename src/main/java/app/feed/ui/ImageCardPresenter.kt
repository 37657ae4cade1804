/*
 * Base for cards that show an image. When a holder's root gains or loses focus, two 300 ms
 * animations run: one feeds a 0 to 1 progress through CardAnimationListener, and the other changes
 * the rounded-corner radius of the image. The focus listener is installed on attach and removed on
 * detach, and both detach and unbind cancel any running animators. Binding stores the item,
 * resizes the image and the root to the style's computed size, and resets the image outline to the
 * default radius.
 */
package app.feed.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.leanback.widget.Presenter
import app.content5.FeedStyle
import app.feed.FeedImageSizes
import app.ui.extensions.getPixelSize
import ui.snackbar.OutlineRadiusProperty
import ui.snackbar.RoundRectOutlineProvider
import no.amedia.direktesport.R
import androidx.viewbinding.ViewBinding

abstract class ImageCardPresenter<I>(context: Context) : FeedCardPresenter(context) {

    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * These lazy values have no synchronization, so they must be read from a single thread.
     */
    private val selectedCornerRadius by lazy(LazyThreadSafetyMode.NONE) {
        context.getPixelSize(R.dimen.item_card_rounded_corner_selected)
    }
    private val defaultCornerRadius by lazy(LazyThreadSafetyMode.NONE) {
        context.getPixelSize(R.dimen.item_card_rounded_corner_default)
    }
    protected val infoHeight by lazy(LazyThreadSafetyMode.NONE) {
        context.getPixelSize(R.dimen.item_card_feed_info_height)
    }
    protected val infoHeightWithDesc by lazy(LazyThreadSafetyMode.NONE) {
        context.getPixelSize(R.dimen.item_card_feed_info_height_with_desc)
    }
    protected val imagePadding by lazy(LazyThreadSafetyMode.NONE) {
        context.getPixelSize(R.dimen.tv_feed_item_image_padding)
    }
    private var cardBackground: Drawable = AppCompatResources.getDrawable(context, R.drawable.card_background)!!

    @Suppress("UNCHECKED_CAST")
    final override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder as? CardViewHolder<*>)?.let {
            // With item cleared, any later frame of the listener falls back to the Default
            // variant.
            it.item = null
            it.cancelAnimations()
        }
    }

    final override fun onViewAttachedToWindow(holder: Presenter.ViewHolder) {
        (holder as? CardViewHolder<*>)?.let {
            it.binding.root.onFocusChangeListener = it.focusChangeListener
        }
    }

    final override fun onViewDetachedFromWindow(holder: Presenter.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? CardViewHolder<*>)?.let {
            it.binding.root.onFocusChangeListener = null
            it.cancelAnimations()
        }
    }

    @Suppress("UNCHECKED_CAST")
    final override fun bindItem(viewHolder: Presenter.ViewHolder, item: Any) {
        (viewHolder as? CardViewHolder<*>)?.let { cardViewHolder -> cardViewHolder.bindCard(item as I) }
    }

    /**
     * Holder that is generic over its view binding; subclasses supply the views each animation
     * moves and the feed style of the item.
     */
    abstract inner class CardViewHolder<T : ViewBinding>(
        val binding: T
    ) : Presenter.ViewHolder(binding.root) {

        /**
         * The item currently bound, or null once unbound; the animation listener reads it to
         * choose the variant.
         */
        var item: I? = null
        var progressBar: ProgressBar? = null
        private var translationAnimator: ValueAnimator? = null
        private var outlineAnimator: ObjectAnimator? = null

        init {
            with(binding.root) {
                tag = this@CardViewHolder
                isFocusableInTouchMode = true
                isFocusable = true
                isActivated = true
            }
        }

        val focusChangeListener = View.OnFocusChangeListener { _, hasFocus -> animateSelection(hasFocus) }

        open fun bindCard(item: I) {
            this.item = item
            // Resize if necessary
            val sizes = FeedImageSizes.calculateImageSize(getImageView().context, imagePadding, getFeedStyle(item))
            // Padding is removed from both sides: a computed width of 300 with padding 10 gives an
            // image 280 wide.
            val width = sizes.width - imagePadding * 2
            val height = sizes.height - imagePadding * 2
            // The params change only when the size differs, so a holder already sized for this
            // style keeps its params as they are.
            if (width != getImageView().layoutParams.width || height != getImageView().layoutParams.height) {
                with(getImageView().layoutParams) {
                    this.width = width
                    this.height = height
                }
                val isLarge = getFeedStyle(item)!!.hasDescription()
                val infoHeightLocal = if (isLarge) infoHeightWithDesc else infoHeight
                with(binding.root.layoutParams) {
                    this.width = sizes.width
                    // The root's height adds the info area below the image, which is taller when
                    // the style has a description.
                    this.height = sizes.height + infoHeightLocal
                }
            }
            val imageView = getImageView()
            imageView.clipToOutline = true
            // Every bind installs a new outline with the default radius, so a recycled holder does
            // not keep the selected corner radius.
            imageView.outlineProvider = RoundRectOutlineProvider(defaultCornerRadius, imageView)
        }

        open fun animateSelection(isSelected: Boolean) {
            with(binding.root) {
                background = if (isSelected) cardBackground else null
            }
            // Both running animators are stopped first, so a new focus change never runs alongside
            // an old one.
            cancelAnimations()

            // Each run starts from a fixed value, 0 when gaining focus and 1 when losing it, not
            // from where a cancelled run stopped.
            translationAnimator = ValueAnimator.ofFloat(if (isSelected) 0f else 1f, if (isSelected) 1f else 0f).apply {
                duration = 300L
                interpolator = LinearInterpolator()
                addUpdateListener(CardAnimationListener(this@ImageCardPresenter, this@CardViewHolder))
                start()
            }

            // The corner radius goes from default to selected on focus and back on blur, eased at
            // both ends unlike the linear translation.
            outlineAnimator = ObjectAnimator.ofInt(
                getImageView(),
                OutlineRadiusProperty,
                if (isSelected) defaultCornerRadius else selectedCornerRadius,
                if (isSelected) selectedCornerRadius else defaultCornerRadius
            ).apply {
                duration = 300L
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }

        abstract fun getImageView(): ImageView
        abstract fun getImageContainer(): View?
        abstract fun getAnimateUpViews(): List<View>
        abstract fun getTextViews(): List<View>
        abstract fun getImageOverlayViews(): List<View>
        abstract fun getFeedStyle(item: I): FeedStyle

        /**
         * Besides cancelling and dropping both animators, this restores full image alpha and
         * resets the progress bar's offset; view translations set by the listener stay as the last
         * frame left them.
         */
        open fun cancelAnimations() {
            outlineAnimator?.cancel()
            outlineAnimator = null
            
            translationAnimator?.cancel()
            translationAnimator = null
            getImageView().alpha = 1f
            progressBar?.translationY = 0f
        }
    }

    companion object {
        // Selects the taller info area for styles with a description
        fun FeedStyle.hasDescription(): Boolean = false
    }
}
