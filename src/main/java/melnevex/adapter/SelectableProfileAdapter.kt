/*
 * Base for adapters whose items are picked by tapping. Holders send their adapter position to the
 * click listener, and bind reads selectedPosition to choose the animation target. The value -1
 * matches no row, so all rows show as unselected.
 */
package melnevex.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.glide2.SumoImageLoader
import app.profiles.edit.ProfileClickListener

/**
 * Base adapter used for adapters displaying items that can be selected, such as colors or avatars.
 */
abstract class SelectableProfileAdapter(
    context: Context,
    imageLoader: SumoImageLoader,
    private val clickListener: ProfileClickListener,
) : BaseProfileAdapter(context, imageLoader) {

    /**
     * Holds the current selected position in the list.
     */
    var selectedPosition: Int = -1

    companion object {
        fun animateScale(
            view: View,
            scale: Float,
            animationCallback: (value: Float) -> Unit,
        ) {
            // Starts from the view's current scaleX rather than 1.0, so a reversed selection
            // continues smoothly from where the view is.
            ValueAnimator.ofFloat(view.scaleX, scale).apply {
                duration = 300
                addUpdateListener(ScaleUpdateListener(view, animationCallback))
                start()
            }
        }
    }

    abstract inner class SelectableViewHolder(view: View) : ProfileViewHolder(view),
        View.OnClickListener {

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // bindingAdapterPosition is NO_POSITION while the holder is being removed or the
            // adapter has pending updates; such clicks are dropped.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onClick(position)
            }
        }
    }
}
