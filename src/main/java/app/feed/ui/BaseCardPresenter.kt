package app.feed.ui

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.leanback.widget.Presenter
import app.content5.FeedLayout
import app.content5.FeedStyle
import app.content5.Orientation
import androidx.viewbinding.ViewBinding

/**
 * Card presenter for items of type I whose holders name their views: the content views move up
 * and the image container grows while the card has focus.
 */
abstract class BaseCardPresenter<I>(context: Context) : FeedCardPresenter(context) {

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /** Creates the holder of one card. */
    abstract fun j(parent: ViewGroup): Presenter.ViewHolder

    final override fun createViewHolder(parent: ViewGroup): Presenter.ViewHolder = j(parent)

    @Suppress("UNCHECKED_CAST")
    final override fun bindItem(viewHolder: Presenter.ViewHolder, item: Any) {
        (viewHolder as? CardViewHolder<*>)?.bindCard(item as I)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder as? CardViewHolder<*>)?.let {
            it.item = null
            it.cancelAnimation()
        }
    }

    override fun onViewAttachedToWindow(holder: Presenter.ViewHolder) {
        // The focus listener is set only while the view is attached.
        (holder as? CardViewHolder<*>)?.let {
            it.binding.root.onFocusChangeListener = it.focusChangeListener
        }
    }

    override fun onViewDetachedFromWindow(holder: Presenter.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? CardViewHolder<*>)?.let {
            it.binding.root.onFocusChangeListener = null
            it.cancelAnimation()
        }
    }

    abstract inner class CardViewHolder<T : ViewBinding>(
        val binding: T
    ) : Presenter.ViewHolder(binding.root) {

        var item: I? = null
        private var animator: ValueAnimator? = null

        abstract val imageView: ImageView

        /** Views moved up with the image while focused. */
        abstract val contentViews: List<View>

        /** Text views, moved up by the text distance. */
        abstract val textViews: List<View>

        /** Views kept on the image as it grows. */
        abstract val labelViews: List<View>

        abstract fun getFeedStyle(card: I): FeedStyle

        abstract fun getImageContainer(): View

        val focusChangeListener = View.OnFocusChangeListener { _, hasFocus -> animateSelection(hasFocus) }

        init {
            with(binding.root) {
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }

        open fun bindCard(card: I) {
            item = card
        }

        /** Runs 0 to 1 over 300 ms on focus, and back to 0 when focus is lost. */
        open fun animateSelection(isSelected: Boolean) {
            cancelAnimation()
            val animation = animationFor(item)
            animator = ValueAnimator.ofFloat(if (isSelected) 0f else 1f, if (isSelected) 1f else 0f).apply {
                duration = 300L
                interpolator = LinearInterpolator()
                addUpdateListener {
                    applyAnimationTranslations(
                        contentViews,
                        textViews,
                        labelViews,
                        getImageContainer(),
                        it.animatedValue as Float,
                        animation
                    )
                }
                start()
            }
        }

        open fun cancelAnimation() {
            animator?.cancel()
            animator = null
        }

        // Landscape wins over list size; with no item, Default is used.
        private fun animationFor(card: I?): Animation {
            val feedStyle = card?.let { getFeedStyle(it) } ?: return Animation.Default
            return when {
                feedStyle.feedFormat == Orientation.LANDSCAPE -> Animation.Landscape
                feedStyle.type == FeedLayout.LIST_EXTRALARGE ||
                    feedStyle.type == FeedLayout.LIST_LARGE -> Animation.Large
                else -> Animation.Default
            }
        }
    }
}
