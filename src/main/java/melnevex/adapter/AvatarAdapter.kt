/*
 * Shows selectable avatar images in a RecyclerView. submitList replaces the whole backing list and
 * rebinds every row. Each holder loads the avatar's SVG over an oval in the avatar's background
 * color, then animates the image toward scale 1.2 when its position equals selectedPosition, or
 * back to 1.0 otherwise. Click handling and the animation helper come from
 * SelectableProfileAdapter.
 */
package melnevex.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.glide2.SumoImageLoader
import app.profiles.edit.ProfileEditor
import no.amedia.direktesport.R
import profile2.AvatarImage
import kotlin.math.abs

/**
 * Adapter used for displaying avatar images.
 */
class AvatarAdapter(
    context: Context,
    imageLoader: SumoImageLoader,
    clickListener: ProfileEditor.AvatarSelectListener,
) : SelectableProfileAdapter(context, imageLoader, clickListener) {

    /**
     * List of avatar images.
     */
    val avatars: ArrayList<AvatarImage> = ArrayList()

    companion object {
        // Target scale for the selected avatar, compared against scaleX with isAroundScale.
        private const val AVATAR_INCREASED_SCALE = 1.2f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AvatarViewHolder(inflater.inflate(R.layout.melnevex_item_avatar, parent, false))

    /**
     * There is no diffing: the shared avatars instance is cleared and refilled, so every row is
     * redrawn, and any selectedPosition kept from the old list now points into the new one.
     */
    fun submitList(items: List<AvatarImage>) {
        avatars.clear()
        avatars.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = avatars.size

    inner class AvatarViewHolder(view: View) : SelectableViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.melnevex_avatar_image_profile)

        override fun bind(position: Int) {
            val avatar = avatars[position]
            imageLoader.loadSvgImage(imageView, avatar.url)

            val backgroundColor = avatar.backgroundColor()
            // A new drawable on each bind keeps holders from sharing one background whose color
            // another bind could change.
            val drawable = GradientDrawable().apply {
                setColor(backgroundColor)
                shape = GradientDrawable.OVAL
            }
            imageView.background = drawable

            // Animate checked change
            val isSelected = position == selectedPosition
            // The check skips already settled views so a rebind does not restart the animation. A
            // view caught mid-animation (say scaleX 1.1) matches neither target, so a new 300 ms
            // animation starts from 1.1, because animateScale begins at the view's current scaleX.
            if (isSelected && !imageView.scaleX.isAroundScale(AVATAR_INCREASED_SCALE)) {
                animateScale(imageView, AVATAR_INCREASED_SCALE, IgnoreFloatCallback)
            } else if (!isSelected && !imageView.scaleX.isAroundScale(1.0f)) {
                animateScale(
                    view = imageView,
                    scale = 1.0f,
                    animationCallback = IgnoreFloatCallback
                )
            }
        }
    }
}

// Compares with a tolerance of 1e-5, treating two NaN values as equal.
private fun Float.isAroundScale(scale: Float): Boolean =
    if (!isNaN() && !scale.isNaN()) abs(scale - this) < 1e-5f else isNaN() && scale.isNaN()
