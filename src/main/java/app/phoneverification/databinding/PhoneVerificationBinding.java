/*
 * Binds the views of the TV phone verification layout to typed fields in one step. bind looks up
 * each required id under the root, in the order the constructor takes them, and stops at the first
 * id that is absent. The binding is built only after every lookup succeeds, so any binding that
 * exists has all its fields set. Callers keep the binding and read views from its fields.
 */
package app.phoneverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;
import no.tv2.android.tv.ui.customview.TvButtonLoadingWrapper;

/**
 * Holds the views of the TV phone verification screen (layout tv_fragment_phone_verification):
 * the phone and code fields with their errors, the buttons, and the confirmation.
 */
public final class PhoneVerificationBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final View confirmationContainer;
    @NonNull
    public final TextView confirmationMessage;
    /**
     * Its id, edit_code, is the one EditorActionHandler matches to submit the code, as edit_phone
     * submits the phone number.
     */
    @NonNull
    public final EditText editCode;
    @NonNull
    public final EditText editPhone;
    @NonNull
    public final View inputContainer;
    @NonNull
    public final View phoneVerificationCancelButton;
    @NonNull
    public final TextView phoneVerificationSubtitle;
    @NonNull
    public final Button phoneVerificationVerifyButton;
    @NonNull
    public final TvButtonLoadingWrapper phoneVerificationVerifyButtonLoading;
    @NonNull
    public final TextView textErrorCode;
    @NonNull
    public final TextView textErrorPhone;

    /**
     * Private, so bind is the only way to build one.
     */
    private PhoneVerificationBinding(View root, View confirmationContainer, TextView confirmationMessage,
            EditText editCode, EditText editPhone, View inputContainer, View phoneVerificationCancelButton,
            TextView phoneVerificationSubtitle, Button phoneVerificationVerifyButton,
            TvButtonLoadingWrapper phoneVerificationVerifyButtonLoading, TextView textErrorCode,
            TextView textErrorPhone) {
        this.root = root;
        this.confirmationContainer = confirmationContainer;
        this.confirmationMessage = confirmationMessage;
        this.editCode = editCode;
        this.editPhone = editPhone;
        this.inputContainer = inputContainer;
        this.phoneVerificationCancelButton = phoneVerificationCancelButton;
        this.phoneVerificationSubtitle = phoneVerificationSubtitle;
        this.phoneVerificationVerifyButton = phoneVerificationVerifyButton;
        this.phoneVerificationVerifyButtonLoading = phoneVerificationVerifyButtonLoading;
        this.textErrorCode = textErrorCode;
        this.textErrorPhone = textErrorPhone;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Throws NullPointerException naming the first id that root lacks.
     */
    @NonNull
    public static PhoneVerificationBinding bind(@NonNull View root) {
        // Arguments are matched to the constructor by position; text_error_code and
        // text_error_phone both find a TextView, so swapping them would compile and bind the wrong
        // views.
        return new PhoneVerificationBinding(root,
                find(root, R.id.confirmation_container),
                find(root, R.id.confirmation_message),
                find(root, R.id.edit_code),
                find(root, R.id.edit_phone),
                find(root, R.id.input_container),
                find(root, R.id.phone_verification_cancel_button),
                find(root, R.id.phone_verification_subtitle),
                find(root, R.id.phone_verification_verify_button),
                find(root, R.id.phone_verification_verify_button_loading),
                find(root, R.id.text_error_code),
                find(root, R.id.text_error_phone));
    }

    /**
     * T is inferred from the constructor parameter, so a view of another class under an id fails
     * with ClassCastException in bind, not in this method.
     */
    private static <T extends View> T find(View root, int id) {
        // Searches the children of root, not root itself.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // The message carries the resource name of the id, so the missing view can be found in
            // the layout.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
