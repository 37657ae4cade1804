/*
 * Stores nineteen views exactly as it is given them, with no checks, and finds two more itself.
 * getRoot returns the ConstraintLayout root. The two Barrier fields are the only ones marked
 * nullable, so any code that positions content against them must handle null.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import no.tv2.android.ai.ui.phone.customview.HeaderView;
import no.tv2.android.ai.ui.phone.detail.PlayHeaderView;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.customview.TextEllipsisTextView;
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout;
import no.amedia.direktesport.R;

/**
 * Views of R.layout.list_detail_header, found by the adapter and handed in here. The root layout
 * also fills layoutHeader, its place in the id-ordered list. The rating and info buttons are looked
 * up in the root.
 */
public final class DetailHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Tv2TextView age;

    @NonNull
    public final Flow availabilityTextsFlow;

    /**
     * This field is nullable, unlike the views around it, so readers must check it before use.
     */
    @Nullable
    public final Barrier contentBottomBarrier;

    @Nullable
    public final Barrier contentTopBarrier;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final Tv2TextView headerAvailability;

    @NonNull
    public final Tv2TextView headerCast;

    @NonNull
    public final ImageView imageHeaderBranding;

    @NonNull
    public final ImageView imageHeaderPosterMovie;

    @NonNull
    public final RatioFrameLayout posterFrame;

    /**
     * This can be the same object as root, so padding or child changes made through either field
     * apply to both.
     */
    @NonNull
    public final ConstraintLayout layoutHeader;

    @NonNull
    public final PlayHeaderView playHeaderView;

    @NonNull
    public final Tv2TextView textCast;

    @NonNull
    public final TextEllipsisTextView textHeaderDescription;

    @NonNull
    public final Tv2TextView textHeaderInfo;

    @NonNull
    public final Tv2TextView textHeaderMetadata;

    @NonNull
    public final Tv2TextView textHeaderTitle;

    @NonNull
    public final Tv2TextView textNotice;

    @NonNull
    public final View ratingButton;

    @NonNull
    public final View infoButton;

    /**
     * The constructor is public and does no lookups of its own, so the adapter must pass views in
     * exactly this order. Nine parameters share the Tv2TextView type, so swapping two of them
     * compiles but puts text in the wrong place.
     */
    public DetailHeaderBinding(@NonNull ConstraintLayout root,
            @NonNull Tv2TextView age,
            @NonNull Flow availabilityTextsFlow,
            @Nullable Barrier contentBottomBarrier,
            @Nullable Barrier contentTopBarrier,
            @NonNull HeaderView headerView,
            @NonNull Tv2TextView headerAvailability,
            @NonNull Tv2TextView headerCast,
            @NonNull ImageView imageHeaderBranding,
            @NonNull ImageView imageHeaderPosterMovie,
            @NonNull RatioFrameLayout posterFrame,
            @NonNull ConstraintLayout layoutHeader,
            @NonNull PlayHeaderView playHeaderView,
            @NonNull Tv2TextView textCast,
            @NonNull TextEllipsisTextView textHeaderDescription,
            @NonNull Tv2TextView textHeaderInfo,
            @NonNull Tv2TextView textHeaderMetadata,
            @NonNull Tv2TextView textHeaderTitle,
            @NonNull Tv2TextView textNotice) {
        this.root = root;
        this.age = age;
        this.availabilityTextsFlow = availabilityTextsFlow;
        this.contentBottomBarrier = contentBottomBarrier;
        this.contentTopBarrier = contentTopBarrier;
        this.headerView = headerView;
        this.headerAvailability = headerAvailability;
        this.headerCast = headerCast;
        this.imageHeaderBranding = imageHeaderBranding;
        this.imageHeaderPosterMovie = imageHeaderPosterMovie;
        this.posterFrame = posterFrame;
        this.layoutHeader = layoutHeader;
        this.playHeaderView = playHeaderView;
        this.textCast = textCast;
        this.textHeaderDescription = textHeaderDescription;
        this.textHeaderInfo = textHeaderInfo;
        this.textHeaderMetadata = textHeaderMetadata;
        this.textHeaderTitle = textHeaderTitle;
        this.textNotice = textNotice;
        // This lookup runs once, here in the constructor. findViewById returns null when no view
        // under root has btn_rating.
        this.ratingButton = root.findViewById(R.id.btn_rating);
        // This button is also found under root, so it may sit anywhere in the header tree, not
        // only among the views passed in.
        this.infoButton = root.findViewById(R.id.info);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
