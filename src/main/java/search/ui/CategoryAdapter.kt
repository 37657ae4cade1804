/*
 * Renders search categories and the dividers between them in a RecyclerView. It switches between
 * fixed-width items and full-width rows through fullWidth. Callers fill the public items list and
 * notify the adapter themselves. The view type comes from each entity's subtype, and both holders
 * read fullWidth only at bind time, so changing it takes effect only after a rebind. Category
 * clicks are throttled and passed to the listener; divider rows have no click handling.
 */
package search.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.config.CategoryStyle as BrandingType
import app.glide2.SumoImageLoader
import app.ui.list.BaseImageAdapter
import app.ui.list.ThrottledViewHolder
import no.amedia.direktesport.R
import no.tv2.android.ai.categories.CategoryEntity
import ui.binding.FrameBinding
import ui.binding.ImageTextViewBinding

class CategoryAdapter(
    context: Context,
    imageLoader: SumoImageLoader,
    private val listener: CategoryListener
) : BaseImageAdapter(context, imageLoader) {
    /**
     * Null counts as false: only an explicit true selects the full-width layout for both
     * categories and dividers.
     */
    var fullWidth: Boolean? = null
    /**
     * Fixed category width in pixels, read once from resources and used whenever fullWidth is not
     * true.
     */
    private val categoryWidth: Int
    val items = ArrayList<CategoryEntity>()

    interface CategoryListener {
        fun onCategoryClick(category: CategoryEntity.Category)
    }

    init {
        categoryWidth =
            context.resources.getDimensionPixelSize(R.dimen.search_category_size)

        // Ids are the positions themselves (see getItemId), so ids stay stable only while items
        // keeps its order.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder {
        // Any view type other than CATEGORY gets a divider holder.
        return if (viewType == CATEGORY) {
            val binding =
                ImageTextViewBinding.inflate(inflater, parent, false)
            CategoryViewHolder(binding)
        } else {
            return DividerViewHolder(
                FrameBinding.inflate(inflater, parent, false)
            )
        }
    }

    override fun getItemCount() = items.size

    /**
     * Used as an expression without else, this when must cover every CategoryEntity subtype, so a
     * new subtype fails to compile until it is added here and given a holder.
     */
    override fun getItemViewType(position: Int) =
        when (items[position]) {
            is CategoryEntity.Category -> CATEGORY
            is CategoryEntity.Divider -> DIVIDER
        }

    override fun getItemId(position: Int) = position.toLong()


    private inner class CategoryViewHolder(val binding: ImageTextViewBinding) :
        ThrottledViewHolder(binding.getRoot()), View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun bind(position: Int) {
            val category = items[position] as CategoryEntity.Category

            val width =
                if (fullWidth == true) MATCH_PARENT else categoryWidth
            // The width is written only when it differs from the target. For example, a holder
            // last bound at categoryWidth and rebound with fullWidth true gets MATCH_PARENT, while
            // one already at the target is left untouched.
            if ((fullWidth == true) && (itemView.layoutParams
                    .width != MATCH_PARENT)
            ) {
                itemView.layoutParams.width = width
            } else if ((fullWidth != true)
                && (itemView.layoutParams.width
                        != categoryWidth)
            ) {
                itemView.layoutParams.width = width
            }

            binding.text.text = category.title

            // DEFAULT lets the image fill the item's height; BRANDING gives it the fixed branding
            // height from resources.
            val height =
                when (category.branding) {
                BrandingType.DEFAULT -> ViewGroup.LayoutParams.MATCH_PARENT
                BrandingType.BRANDING -> context.resources
                    .getDimensionPixelSize(R.dimen.search_category_branding_height)
            }
            val imageParams = binding.image.layoutParams
            imageParams.height = height
            // Reassigning the params asks for a new layout pass, and the listener below waits for
            // that pass before loading.
            binding.image.layoutParams = imageParams

            // Load the image only once the view has been laid out with its new height
            binding.image.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so later layout passes of the same view
                    // do not load the image again.
                    v.removeOnLayoutChangeListener(this)
                    imageLoader.loadImageUrl(binding.image, category.imageUrl, false)
                }
            })

            // Accessibility text, formatted with the title, itemCount and totalCount in that
            // argument order.
            binding.root.contentDescription = context.getString(
                R.string.search_title_category_alt,
                category.title,
                category.itemCount,
                category.totalCount
            )
        }

        override fun onClick(v: View) {
            // The position comes from throttle; the type check ignores the click if the entity now
            // at that position is a divider.
            throttle { position ->
                val entity = items[position]
                if (entity is CategoryEntity.Category) {
                    listener.onCategoryClick(entity)
                }
            }
        }
    }


    private inner class DividerViewHolder(binding: FrameBinding) :
        ThrottledViewHolder(binding.getRoot()) {
        /**
         * Divider sizes are read from resources once per holder, not on every bind.
         */
        val thickness: Int =
            binding.root.resources.getDimensionPixelSize(R.dimen.search_divider_thickness)
        val verticalMargin: Int =
            binding.root.resources
                .getDimensionPixelSize(R.dimen.search_divider_linear_top_bottom_margin)
        val horizontalMargin: Int =
            binding.root.resources
                .getDimensionPixelSize(R.dimen.search_divider_linear_start_end_margin)

        override fun bind(position: Int) {
            // Full width makes a horizontal line as tall as thickness that spans the row with no
            // margins. Otherwise it is a vertical line as wide as thickness, inset by
            // verticalMargin at top and bottom and by horizontalMargin at the sides.
            val isFull = fullWidth == true
            val margin = if (isFull) 0 else verticalMargin
            val margin2 = if (isFull) 0 else horizontalMargin
            val width = if (isFull) MATCH_PARENT else thickness
            val height = if (isFull) thickness else MATCH_PARENT

            itemView.layoutParams.width = width
            itemView.layoutParams.height = height
            // updateLayoutParams casts to MarginLayoutParams, so the parent must supply params
            // that hold margins. It also sets the params back on the view, which applies the width
            // and height written above.
            itemView.updateLayoutParams<MarginLayoutParams> {
                setMargins(
                    margin2, margin, margin2, margin
                )
            }
        }
    }

    companion object {
        /**
         * View type values returned by getItemViewType and checked in onCreateViewHolder.
         */
        private const val CATEGORY = 0
        private const val DIVIDER = 1

    }
}
