/*
 * Wraps the views of the tv_fragment_upsale layout in one object with typed, non-null fields. A
 * screen gets an instance from inflate, which builds the layout and hands its root to bind, or
 * from bind on a tree it already has. bind looks up each of the twenty child views by id in a
 * fixed order. It then either passes all of them to the private constructor or throws for the
 * first one that is absent. The instance only holds references and keeps no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.tv.customview.TvButton;

/**
 * Binding for the TV seldenix (upsale) dialog: the message, card and clips blocks, the confirm and cancel buttons,
 * the Flow that lays out the landing's action buttons, the bottom texts, the two-options and activation stubs,
 * the terms overlay and the loading indicator.
 */
public final class TvFragmentUpsaleBinding implements ViewBinding {
    /**
     * bind casts the view it receives to this type, so the layout must have a ConstraintLayout at
     * its top.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TvButton buttonAcceptTerms;
    @NonNull
    public final TvButton buttonCancel;
    @NonNull
    public final TvButton buttonConfirm;
    @NonNull
    public final Tv2TextView cardExpiration;
    @NonNull
    public final Tv2TextView cardNumber;
    @NonNull
    public final Tv2TextView cardType;
    @NonNull
    public final Flow flowActions;
    /**
     * Holds the stub itself, not the layout it will inflate; inflating removes the stub from its
     * parent, and this field still points to the detached stub.
     */
    @NonNull
    public final ViewStub layoutActivationStub;
    @NonNull
    public final LinearLayout layoutCard;
    @NonNull
    public final LinearLayout layoutClips;
    @NonNull
    public final LinearLayout layoutContainerClips;
    @NonNull
    public final LinearLayout layoutTerms;
    /**
     * Also a stub: the views it inflates get no field in this binding.
     */
    @NonNull
    public final ViewStub layoutTwoOptions;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final TextView termsTextview;
    @NonNull
    public final Tv2TextView textBottom;
    @NonNull
    public final Tv2TextView textBottomTerms;
    @NonNull
    public final Tv2TextView textClipsRenewal;
    @NonNull
    public final Tv2TextView textClipsTitle;
    @NonNull
    public final Tv2TextView textMessage;

    private TvFragmentUpsaleBinding(@NonNull ConstraintLayout root, @NonNull TvButton buttonAcceptTerms, @NonNull TvButton buttonCancel, @NonNull TvButton buttonConfirm, @NonNull Tv2TextView cardExpiration, @NonNull Tv2TextView cardNumber, @NonNull Tv2TextView cardType, @NonNull Flow flowActions, @NonNull ViewStub layoutActivationStub, @NonNull LinearLayout layoutCard, @NonNull LinearLayout layoutClips, @NonNull LinearLayout layoutContainerClips, @NonNull LinearLayout layoutTerms, @NonNull ViewStub layoutTwoOptions, @NonNull ProgressBar loading, @NonNull TextView termsTextview, @NonNull Tv2TextView textBottom, @NonNull Tv2TextView textBottomTerms, @NonNull Tv2TextView textClipsRenewal, @NonNull Tv2TextView textClipsTitle, @NonNull Tv2TextView textMessage) {
        this.root = root;
        this.buttonAcceptTerms = buttonAcceptTerms;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.cardExpiration = cardExpiration;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.flowActions = flowActions;
        this.layoutActivationStub = layoutActivationStub;
        this.layoutCard = layoutCard;
        this.layoutClips = layoutClips;
        this.layoutContainerClips = layoutContainerClips;
        this.layoutTerms = layoutTerms;
        this.layoutTwoOptions = layoutTwoOptions;
        this.loading = loading;
        this.termsTextview = termsTextview;
        this.textBottom = textBottom;
        this.textBottomTerms = textBottomTerms;
        this.textClipsRenewal = textClipsRenewal;
        this.textClipsTitle = textClipsTitle;
        this.textMessage = textMessage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates the layout; it is attached to parent only when attachToParent is true. */
    @NonNull
    public static TvFragmentUpsaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so parent only supplies layout
        // parameters here and the root stays detached until the explicit addView below.
        View root = inflater.inflate(R.layout.tv_fragment_upsale, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because it is dereferenced
            // here; with attachToParent false, a null parent is passed on to inflate.
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing, the exception is thrown while
        // the root may already be inside parent.
        return bind(root);
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static TvFragmentUpsaleBinding bind(@NonNull View root) {
        // Declared outside the labeled block so the throw after it can still read the id of the
        // lookup that failed.
        int id;
        // Every failed lookup breaks out of this block, and the only normal exit is the return at
        // its end; reaching the statement after the block therefore always means a view was
        // missing.
        missingId: {
            // The id is stored before each lookup so that at a break it names the view just tried;
            // for example, if button_cancel is absent, id holds R.id.button_cancel and the message
            // names that resource.
            id = R.id.button_accept_terms;
            // findChildViewById searches the views below root, not root itself; its generic result
            // is cast at this assignment, so a view with this id but of another class throws
            // ClassCastException instead of breaking.
            TvButton buttonAcceptTerms = ViewBindings.findChildViewById(root, id);
            if (buttonAcceptTerms == null) {
                break missingId;
            }
            id = R.id.button_cancel;
            TvButton buttonCancel = ViewBindings.findChildViewById(root, id);
            if (buttonCancel == null) {
                break missingId;
            }
            id = R.id.button_confirm;
            TvButton buttonConfirm = ViewBindings.findChildViewById(root, id);
            if (buttonConfirm == null) {
                break missingId;
            }
            id = R.id.card_expiration;
            Tv2TextView cardExpiration = ViewBindings.findChildViewById(root, id);
            if (cardExpiration == null) {
                break missingId;
            }
            id = R.id.card_number;
            Tv2TextView cardNumber = ViewBindings.findChildViewById(root, id);
            if (cardNumber == null) {
                break missingId;
            }
            id = R.id.card_type;
            Tv2TextView cardType = ViewBindings.findChildViewById(root, id);
            if (cardType == null) {
                break missingId;
            }
            id = R.id.flow_actions;
            Flow flowActions = ViewBindings.findChildViewById(root, id);
            if (flowActions == null) {
                break missingId;
            }
            // Inflating a stub removes it from its parent, so this lookup, and with it bind, only
            // succeeds on the layout before this stub is inflated.
            id = R.id.layout_activation_stub;
            ViewStub layoutActivationStub = ViewBindings.findChildViewById(root, id);
            if (layoutActivationStub == null) {
                break missingId;
            }
            id = R.id.layout_card;
            LinearLayout layoutCard = ViewBindings.findChildViewById(root, id);
            if (layoutCard == null) {
                break missingId;
            }
            id = R.id.layout_clips;
            LinearLayout layoutClips = ViewBindings.findChildViewById(root, id);
            if (layoutClips == null) {
                break missingId;
            }
            id = R.id.layout_container_clips;
            LinearLayout layoutContainerClips = ViewBindings.findChildViewById(root, id);
            if (layoutContainerClips == null) {
                break missingId;
            }
            id = R.id.layout_terms;
            LinearLayout layoutTerms = ViewBindings.findChildViewById(root, id);
            if (layoutTerms == null) {
                break missingId;
            }
            id = R.id.layout_two_options;
            ViewStub layoutTwoOptions = ViewBindings.findChildViewById(root, id);
            if (layoutTwoOptions == null) {
                break missingId;
            }
            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(root, id);
            if (loading == null) {
                break missingId;
            }
            id = R.id.terms_textview;
            TextView termsTextview = ViewBindings.findChildViewById(root, id);
            if (termsTextview == null) {
                break missingId;
            }
            id = R.id.text_bottom;
            Tv2TextView textBottom = ViewBindings.findChildViewById(root, id);
            if (textBottom == null) {
                break missingId;
            }
            id = R.id.text_bottom_terms;
            Tv2TextView textBottomTerms = ViewBindings.findChildViewById(root, id);
            if (textBottomTerms == null) {
                break missingId;
            }
            id = R.id.text_clips_renewal;
            Tv2TextView textClipsRenewal = ViewBindings.findChildViewById(root, id);
            if (textClipsRenewal == null) {
                break missingId;
            }
            id = R.id.text_clips_title;
            Tv2TextView textClipsTitle = ViewBindings.findChildViewById(root, id);
            if (textClipsTitle == null) {
                break missingId;
            }
            // Last of the twenty lookups; the order only decides which view is reported when
            // several are absent.
            id = R.id.text_message;
            Tv2TextView textMessage = ViewBindings.findChildViewById(root, id);
            if (textMessage == null) {
                break missingId;
            }
            // The cast of root comes after every lookup, so a wrong top view type surfaces as
            // ClassCastException only once all children were found.
            return new TvFragmentUpsaleBinding((ConstraintLayout) root, buttonAcceptTerms, buttonCancel, buttonConfirm, cardExpiration, cardNumber, cardType, flowActions, layoutActivationStub, layoutCard, layoutClips, layoutContainerClips, layoutTerms, layoutTwoOptions, loading, termsTextview, textBottom, textBottomTerms, textClipsRenewal, textClipsTitle, textMessage);
        }
        // Reached only through a break; getResourceName turns the int id into its full resource
        // name for the message, and itself throws if the id has no resource.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
