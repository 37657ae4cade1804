/*
 * Keeps fixed references to the views of one subscription item, so code reaches them as fields
 * instead of looking them up again. The constructor only stores what it is given, and every field
 * is final, so a binding keeps pointing at the same views for its whole life.
 */
package app.binding.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.tv.customview.TvButton;

/**
 * Holds the views of tv_item_subscription: the subscription's name, status and expiry, the
 * payment and price rows, and the button that shows or hides the detail rows. getRoot returns the
 * LinearLayout root.
 */
public final class SubscriptionBinding implements ViewBinding {

    /**
     * Reached only through getRoot, whose LinearLayout return type saves callers a cast.
     */
    private final LinearLayout rootView;

    public final TvButton buttonSeeMore;

    public final LinearLayout layoutPayment;

    public final LinearLayout layoutPrice;

    public final LinearLayout layoutStatus;

    public final Tv2TextView textExpiration;

    public final Tv2TextView textName;

    public final Tv2TextView textPayment;

    public final Tv2TextView textPrice;

    public final Tv2TextView textStatus;

    /**
     * Each argument goes to the field of the same name with no check, so a null argument stays
     * null.
     */
    public SubscriptionBinding(LinearLayout root, TvButton buttonSeeMore, LinearLayout layoutPayment,
            LinearLayout layoutPrice, LinearLayout layoutStatus, Tv2TextView textExpiration,
            Tv2TextView textName, Tv2TextView textPayment, Tv2TextView textPrice, Tv2TextView textStatus) {
        this.rootView = root;
        this.buttonSeeMore = buttonSeeMore;
        this.layoutPayment = layoutPayment;
        this.layoutPrice = layoutPrice;
        this.layoutStatus = layoutStatus;
        this.textExpiration = textExpiration;
        this.textName = textName;
        this.textPayment = textPayment;
        this.textPrice = textPrice;
        this.textStatus = textStatus;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
