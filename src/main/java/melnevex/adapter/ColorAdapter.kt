/*
 * Shows selectable profile colors as ovals in a RecyclerView. submitList replaces the whole list
 * and redraws. On bind, each holder paints the oval with the color, sets the row's content
 * description to the color name, and animates toward 1.3 when selected or back to 1.0 otherwise.
 * During the animation TextAlphaCallback turns the scale into the alpha of the letter text. The
 * letter starts transparent and shows only as the view grows past 1.0.
 */
package melnevex.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.glide2.SumoImageLoader
import app.profiles.edit.ProfileEditor
import no.amedia.direktesport.R
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import kotlin.math.abs

/**
 * Adapter used for displaying profile colors.
 */
class ColorAdapter(
    context: Context,
    imageLoader: SumoImageLoader,
    clickListener: ProfileEditor.ColorSelectListener,
) : SelectableProfileAdapter(context, imageLoader, clickListener) {

    /**
     * List of available profile colors to choose from.
     */
    val colors: ArrayList<ProfileColor> = ArrayList()

    companion object {
        // Internal because TextAlphaCallback divides by (COLOR_END_SCALE - 1.0f) to map scale onto
        // alpha; this must stay above 1.0 to avoid dividing by zero or inverting the fade.
        internal const val COLOR_END_SCALE = 1.3f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ColorViewHolder(inflater.inflate(R.layout.melnevex_item_color, parent, false))

    fun submitList(items: List<ProfileColor>) {
        colors.clear()
        colors.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = colors.size

    inner class ColorViewHolder(view: View) : SelectableViewHolder(view) {
        val letterView: TextView = view.findViewById(R.id.melnevex_text_profile_letter)

        /**
         * Runs once per holder; after that only TextAlphaCallback changes the text color.
         */
        init {
            // Set text color to transparent
            letterView.setTextColor(Color.TRANSPARENT)
        }

        override fun bind(position: Int) {
            val profileColor = colors[position]

            // Set the drawable to the box using the rgb
            val drawable = GradientDrawable().apply {
                setColor(profileColor.color)
                shape = GradientDrawable.OVAL
            }
            letterView.background = drawable
            itemView.contentDescription = profileColor.name

            // Animate checked change
            val isSelected = position == selectedPosition
            if (isSelected && !letterView.scaleX.isAroundScale(COLOR_END_SCALE)) {
                // Each animation frame also sets the text alpha, e.g. scale 1.15 gives (0.15 /
                // 0.3) × 255 = 127, and 1.3 gives 255.
                animateScale(letterView, COLOR_END_SCALE, TextAlphaCallback(this))
            } else if (!isSelected && !letterView.scaleX.isAroundScale(1.0f)) {
                animateScale(
                    view = letterView,
                    scale = 1.0f,
                    animationCallback = TextAlphaCallback(this)
                )
            }
        }
    }
}

// Compares with a tolerance of 1e-5, treating two NaN values as equal.
private fun Float.isAroundScale(scale: Float): Boolean =
    if (!isNaN() && !scale.isNaN()) abs(scale - this) < 1e-5f else isNaN() && scale.isNaN()
