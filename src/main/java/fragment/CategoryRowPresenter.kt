/*
 * Renders one CategoryRow as a LinearLayout of inflated category items. Each bind clears the
 * container and builds one item per category. Each item gets its title, a spoken description, an
 * image height set by branding, a click handler, and an image that switches between the normal and
 * focused URL. ImageLoadCallback drops a finished load when the item's focus has changed since the
 * load started.
 */
package fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.RowPresenter
import app.config.CategoryStyle as ImageConfigMode
import no.tv2.android.ai.categories.CategoryEntity as Categories
import app.glide2.SumoImageLoader as ImageLoader
import no.amedia.direktesport.R

internal class CategoryRowPresenter(
    context: Context,
    private val imageLoader: ImageLoader,
    private val onCategoryClick: (Categories.Category) -> Unit
) : RowPresenter() {

    private val inflater = LayoutInflater.from(context)

    init {
        headerPresenter = null
    }

    override fun isUsingDefaultSelectEffect() = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = inflater.inflate(R.layout.tv_row_category, parent, false)
        return CategoryRowViewHolder(view)
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(vh, item)
        val row = item as CategoriesFragment.CategoryRow
        vh as CategoryRowViewHolder
        // Row view holders are recycled, so views left from a previous row must be removed, or the
        // new items would be appended after them.
        vh.categoryContainer.removeAllViews()

        row.categories.forEach { category ->
            val categoryView = inflater.inflate(
                R.layout.tv_item_category,
                vh.categoryContainer,
                false
            )
            // The click goes to the function given to the constructor; in the fragment that is
            // CategoryClickListener.
            categoryView.setOnClickListener { onCategoryClick(category) }
            val titleView = categoryView.findViewById<TextView>(R.id.text_title)
            titleView.text = category.title

            // The accessibility text is filled from title, itemCount and totalCount, so screen
            // readers announce counts the item does not show.
            categoryView.contentDescription = categoryView.context.getString(
                R.string.search_title_category_alt,
                category.title,
                category.itemCount,
                category.totalCount
            )

            val imageView = categoryView.findViewById<ImageView>(R.id.image)
            // A DEFAULT image fills the item's height, while a BRANDING image gets a fixed pixel
            // height from resources.
            val height = when (category.branding) {
                ImageConfigMode.DEFAULT -> ViewGroup.LayoutParams.MATCH_PARENT
                ImageConfigMode.BRANDING ->
                    categoryView.context.resources.getDimensionPixelSize(R.dimen.tv_category_branding_height)
            }
            imageView.layoutParams = imageView.layoutParams.apply {
                this.height = height
            }

            // Prefetch focused image
            imageLoader.downloadImage(category.focusedImageUrl)

            // The focused URL is used only if the image view already has focus at bind time;
            // otherwise the normal image is shown.
            val imageUrl = if (imageView.isFocused) category.focusedImageUrl else category.imageUrl
            imageLoader.loadImageUrl(
                imageView,
                imageUrl,
                false
            )

            // The listener is on the item view, and ImageLoadCallback compares against that same
            // view's isFocused. A slow load started for an older focus state is therefore not
            // applied.
            categoryView.setOnFocusChangeListener { _, hasFocus ->
                imageLoader.loadImageUrl(
                    imageView,
                    if (hasFocus) category.focusedImageUrl else category.imageUrl,
                    false,
                    ImageLoadCallback(hasFocus, categoryView, imageView)
                )
            }

            vh.categoryContainer.addView(categoryView)
        }
    }

    inner class CategoryRowViewHolder(view: View) : RowPresenter.ViewHolder(view) {
        /**
         * Category items are added to this container in list order.
         */
        val categoryContainer: LinearLayout = view.findViewById(R.id.grid)
    }
}
