/*
 * Swaps a category tile's image when it gains or loses focus. On each change it asks the owning
 * presenter's imageLoader for the focused or regular image, sized to the image view's current
 * dimensions, and hands the result to an ImageLoadCallback.
 */
package fragment;

import android.view.View;
import android.widget.ImageView;

import provider.Categories;

public final class FocusListener
        implements View.OnFocusChangeListener {
    public FocusListener(CategoryRowPresenter owner, Categories.CategoryItem category, ImageView imageView, View itemView) {
        this.owner = owner;
        this.category = category;
        this.imageView = imageView;
        this.itemView = itemView;
    }

    @Override
    public final void onFocusChange(View itemView, boolean hasFocus) {
        CategoryRowPresenter owner = this.owner;
        Categories.CategoryItem category = this.category;
        ImageView imageView = this.imageView;
        // ImageLoadCallback receives the item view stored at construction, not the view passed to
        // onFocusChange. The sizes are read at focus time, so before layout both are 0.
        View itemView1 = this.itemView;
        // Loads the focused or the regular image, sized to the image view
        owner.imageLoader.image(hasFocus ? category.focusedImage : category.image, imageView.getWidth(), imageView.getHeight(), new ImageLoadCallback(hasFocus, itemView1, imageView));
    }

    public final CategoryRowPresenter owner;

    public final Categories.CategoryItem category;

    public final ImageView imageView;

    public final View itemView;
}
