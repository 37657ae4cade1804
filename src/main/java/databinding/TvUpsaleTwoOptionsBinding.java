/*
 * Gives typed, non-null access to the ten child views of the tv_upsale_two_options layout. inflate
 * builds the layout and passes its root to bind. bind looks each view up by id in a fixed order
 * and creates the instance through the private constructor once all are found; otherwise it throws
 * for the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.tv.customview.TvButton;

/**
 * Binding for the two-options screen of the TV seldenix dialog, inflated from its ViewStub: a heading, and for
 * each alternative a label, heading, text and button, plus the help button.
 */
public final class TvUpsaleTwoOptionsBinding implements ViewBinding {
    /**
     * bind casts its argument to LinearLayout after all lookups, so the layout's top view must be
     * of that type.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TvButton buttonAlternative1;
    @NonNull
    public final TvButton buttonAlternative2;
    @NonNull
    public final TvButton buttonHelp;
    @NonNull
    public final Tv2TextView labelAlternative1;
    @NonNull
    public final Tv2TextView labelAlternative2;
    @NonNull
    public final Tv2TextView textAlternative1;
    @NonNull
    public final Tv2TextView textAlternative2;
    @NonNull
    public final Tv2TextView textHeading;
    @NonNull
    public final Tv2TextView textHeadingAlternative1;
    @NonNull
    public final Tv2TextView textHeadingAlternative2;

    private TvUpsaleTwoOptionsBinding(@NonNull LinearLayout root, @NonNull TvButton buttonAlternative1, @NonNull TvButton buttonAlternative2, @NonNull TvButton buttonHelp, @NonNull Tv2TextView labelAlternative1, @NonNull Tv2TextView labelAlternative2, @NonNull Tv2TextView textAlternative1, @NonNull Tv2TextView textAlternative2, @NonNull Tv2TextView textHeading, @NonNull Tv2TextView textHeadingAlternative1, @NonNull Tv2TextView textHeadingAlternative2) {
        this.root = root;
        this.buttonAlternative1 = buttonAlternative1;
        this.buttonAlternative2 = buttonAlternative2;
        this.buttonHelp = buttonHelp;
        this.labelAlternative1 = labelAlternative1;
        this.labelAlternative2 = labelAlternative2;
        this.textAlternative1 = textAlternative1;
        this.textAlternative2 = textAlternative2;
        this.textHeading = textHeading;
        this.textHeadingAlternative1 = textHeadingAlternative1;
        this.textHeadingAlternative2 = textHeadingAlternative2;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /** Inflates the layout; it is attached to parent only when attachToParent is true. */
    @NonNull
    public static TvUpsaleTwoOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false: parent, when given, only supplies layout parameters, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.tv_upsale_two_options, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, since it is dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static TvUpsaleTwoOptionsBinding bind(@NonNull View root) {
        // Kept outside the labeled block so the throw can read the id of the lookup that failed.
        int id;
        // A break leaves the block with id set to the view just tried; the return inside the block
        // is the only other exit.
        missingId: {
            // For example, if button_help is missing, the first two lookups pass, id becomes
            // R.id.button_help, the lookup returns null, and the message names button_help.
            id = R.id.button_alternative_1;
            // findChildViewById searches below root, not root itself; a view with this id that is
            // not a TvButton throws ClassCastException at this assignment rather than breaking.
            TvButton buttonAlternative1 = ViewBindings.findChildViewById(root, id);
            if (buttonAlternative1 == null) {
                break missingId;
            }
            id = R.id.button_alternative_2;
            TvButton buttonAlternative2 = ViewBindings.findChildViewById(root, id);
            if (buttonAlternative2 == null) {
                break missingId;
            }
            id = R.id.button_help;
            TvButton buttonHelp = ViewBindings.findChildViewById(root, id);
            if (buttonHelp == null) {
                break missingId;
            }
            id = R.id.label_alternative_1;
            Tv2TextView labelAlternative1 = ViewBindings.findChildViewById(root, id);
            if (labelAlternative1 == null) {
                break missingId;
            }
            id = R.id.label_alternative_2;
            Tv2TextView labelAlternative2 = ViewBindings.findChildViewById(root, id);
            if (labelAlternative2 == null) {
                break missingId;
            }
            id = R.id.text_alternative_1;
            Tv2TextView textAlternative1 = ViewBindings.findChildViewById(root, id);
            if (textAlternative1 == null) {
                break missingId;
            }
            id = R.id.text_alternative_2;
            Tv2TextView textAlternative2 = ViewBindings.findChildViewById(root, id);
            if (textAlternative2 == null) {
                break missingId;
            }
            id = R.id.text_heading;
            Tv2TextView textHeading = ViewBindings.findChildViewById(root, id);
            if (textHeading == null) {
                break missingId;
            }
            id = R.id.text_heading_alternative_1;
            Tv2TextView textHeadingAlternative1 = ViewBindings.findChildViewById(root, id);
            if (textHeadingAlternative1 == null) {
                break missingId;
            }
            // Last lookup; the order only decides which view is reported when several are missing.
            id = R.id.text_heading_alternative_2;
            Tv2TextView textHeadingAlternative2 = ViewBindings.findChildViewById(root, id);
            if (textHeadingAlternative2 == null) {
                break missingId;
            }
            // The LinearLayout cast of root happens last, so a wrong top type fails only after all
            // children were found.
            return new TvUpsaleTwoOptionsBinding((LinearLayout) root, buttonAlternative1, buttonAlternative2, buttonHelp, labelAlternative1, labelAlternative2, textAlternative1, textAlternative2, textHeading, textHeadingAlternative1, textHeadingAlternative2);
        }
        // Only reached by a break; getResourceName gives the id's full resource name for the
        // message and throws itself if the id is unknown.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
