/*
 * Binds the search screen inflated from R.layout.fragment_search. It covers a search view, a
 * filters container, alphabet, category, recent-search and filter lists, a results area with a
 * fragment container and a progress bar, and an empty-state layout with an image and two texts.
 * inflate inflates without attaching, optionally adds the root to parent, and hands it to bind.
 * bind finds each child with ViewBindings.findChildViewById and builds the binding from them. The
 * field names differ from the view ids, so the id behind each field is noted at that field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.tv2.android.ai.ui.phone.customview.DispatchTouchBroadcastingFrameLayout;
import no.tv2.android.ai.ui.phone.customview.DispatchTouchBroadcastingLinearLayout;
import no.tv2.android.ai.ui.phone.customview.Tv2SearchView;
import no.tv2.android.lib.commonui.Tv2TextView;

import no.amedia.direktesport.R;

public final class SearchScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Holds the search_view view.
     */
    @NonNull
    public final Tv2SearchView searchView;

    /**
     * Holds results_container.
     */
    @NonNull
    public final DispatchTouchBroadcastingFrameLayout touchFrame;

    /**
     * Holds result_lists_fragment_container.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Holds image_fly.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Holds search_progress.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Holds text_empty_message.
     */
    @NonNull
    public final Tv2TextView textView;

    /**
     * Holds text_empty_title.
     */
    @NonNull
    public final Tv2TextView textErrorView;

    /**
     * Holds list_alphabet.
     */
    @NonNull
    public final RecyclerView recyclerView1;

    /**
     * Holds list_categories.
     */
    @NonNull
    public final RecyclerView recyclerView2;

    /**
     * Holds list_categories_container.
     */
    @NonNull
    public final FrameLayout frame;

    /**
     * Holds list_recent_searches.
     */
    @NonNull
    public final RecyclerView recyclerView3;

    /**
     * Holds list_search_filters.
     */
    @NonNull
    public final RecyclerView recyclerView4;

    /**
     * Holds layout_empty.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Holds filters_container.
     */
    @NonNull
    public final DispatchTouchBroadcastingLinearLayout linearLayout2;

    /**
     * Parameters arrive in bind's lookup order, which is alphabetical by id, and are stored under
     * different field names. Adding a view means inserting it at the same position in both the
     * parameter list and the call in bind.
     */
    public SearchScreenBinding(@NonNull ConstraintLayout root, @NonNull DispatchTouchBroadcastingLinearLayout list_container,
                               @NonNull ImageView imageView, @NonNull LinearLayout content_layout,
                               @NonNull RecyclerView recycler1, @NonNull RecyclerView recycler2, @NonNull FrameLayout frame,
                               @NonNull RecyclerView recycler3, @NonNull RecyclerView recycler4,
                               @NonNull FragmentContainerView fragment_container, @NonNull DispatchTouchBroadcastingFrameLayout touch_frame,
                               @NonNull ProgressBar progressBar, @NonNull Tv2SearchView searchView,
                               @NonNull Tv2TextView text_view, @NonNull Tv2TextView textErrorView) {
        this.root = root;
        this.searchView = searchView;
        this.touchFrame = touch_frame;
        this.fragmentContainer = fragment_container;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.textView = text_view;
        this.textErrorView = textErrorView;
        this.recyclerView1 = recycler1;
        this.recyclerView2 = recycler2;
        this.frame = frame;
        this.recyclerView3 = recycler3;
        this.recyclerView4 = recycler4;
        this.linearLayout = content_layout;
        this.linearLayout2 = list_container;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the returned view is the layout root itself, which bind then
        // casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind performs every lookup, so inflate and a direct bind call report missing views in
        // the same way.
        return bind(root);
    }

    /** Throws NullPointerException naming the first missing view of R.layout.fragment_search. */
    @NonNull
    public static SearchScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so on a break it already holds the id that failed.
            // Example: if image_fly is missing, filters_container was found and id is
            // R.id.image_fly.
            id = R.id.filters_container;
            DispatchTouchBroadcastingLinearLayout filtersContainer = ViewBindings.findChildViewById(rootView, id);
            if (filtersContainer == null) {
                break missingId;
            }
            id = R.id.image_fly;
            ImageView imageFly = ViewBindings.findChildViewById(rootView, id);
            if (imageFly == null) {
                break missingId;
            }
            id = R.id.layout_empty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            id = R.id.list_alphabet;
            RecyclerView listAlphabet = ViewBindings.findChildViewById(rootView, id);
            if (listAlphabet == null) {
                break missingId;
            }
            id = R.id.list_categories;
            RecyclerView listCategories = ViewBindings.findChildViewById(rootView, id);
            if (listCategories == null) {
                break missingId;
            }
            id = R.id.list_categories_container;
            FrameLayout listCategoriesContainer = ViewBindings.findChildViewById(rootView, id);
            if (listCategoriesContainer == null) {
                break missingId;
            }
            id = R.id.list_recent_searches;
            RecyclerView listRecentSearches = ViewBindings.findChildViewById(rootView, id);
            if (listRecentSearches == null) {
                break missingId;
            }
            id = R.id.list_search_filters;
            RecyclerView listSearchFilters = ViewBindings.findChildViewById(rootView, id);
            if (listSearchFilters == null) {
                break missingId;
            }
            id = R.id.result_lists_fragment_container;
            FragmentContainerView resultListsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (resultListsFragmentContainer == null) {
                break missingId;
            }
            id = R.id.results_container;
            DispatchTouchBroadcastingFrameLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
            if (resultsContainer == null) {
                break missingId;
            }
            id = R.id.search_progress;
            ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
            if (searchProgress == null) {
                break missingId;
            }
            id = R.id.search_view;
            Tv2SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            id = R.id.text_empty_message;
            Tv2TextView textEmptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (textEmptyMessage == null) {
                break missingId;
            }
            id = R.id.text_empty_title;
            Tv2TextView textEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (textEmptyTitle == null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout; the cast runs only after all fourteen children
            // have been found.
            return new SearchScreenBinding((ConstraintLayout) rootView, filtersContainer, imageFly,
                    layoutEmpty, listAlphabet, listCategories, listCategoriesContainer,
                    listRecentSearches, listSearchFilters, resultListsFragmentContainer,
                    resultsContainer, searchProgress, searchView, textEmptyMessage, textEmptyTitle);
        }
        // Reached only by a break; getResourceName turns the failing id into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
