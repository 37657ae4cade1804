/*
 * Finds and holds the views of the user edit layout so a screen can reach them by field instead of
 * by ID lookups. inflate() builds the view tree and hands it to bind(), which checks every
 * required child in a fixed order and either returns a filled binding or throws. The order of
 * lookups in bind() decides which missing view is reported when several are absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import no.amedia.direktesport.R;

/**
 * Binding for the edit user screen (authui_fragment_user_edit): the name, e-mail, mobile and
 * birthday fields, the date of birth picker row, the gender choice with its error, the save,
 * cancel, edit password and continue buttons, and the progress bar.
 */
public final class AuthuiFragmentUserEditBinding implements ViewBinding {
    /**
     * The top view of the inflated layout; getRoot() returns it and it is the view every child was
     * looked up under.
     */
    @NonNull
    private final View rootView;
    /**
     * The text inputs are held as their TextInputLayout wrappers, not the inner edit fields.
     */
    @NonNull
    public final TextInputLayout authuiUserEditEditEmail;
    @NonNull
    public final TextInputLayout authuiUserEditEditFirstName;
    @NonNull
    public final TextInputLayout authuiUserEditEditLastName;
    @NonNull
    public final TextInputLayout authuiUserEditEditMobileNumber;
    @NonNull
    public final TextInputLayout authuiUserEditEditBirthday;
    /**
     * Plain View, so any view type in the layout satisfies it; only the ID must match.
     */
    @NonNull
    public final View authuiUserEditContainerDateOfBirth;
    @NonNull
    public final TextView authuiUserEditTextDateOfBirth;
    @NonNull
    public final TextView authuiUserEditHeaderGender;
    /**
     * Group that contains the three gender radio buttons below, which are also bound on their own.
     */
    @NonNull
    public final RadioGroup authuiUserEditGroupGender;
    @NonNull
    public final RadioButton authuiUserEditGenderMale;
    @NonNull
    public final RadioButton authuiUserEditGenderFemale;
    @NonNull
    public final RadioButton authuiUserEditGenderOther;
    @NonNull
    public final TextView genderError;
    /**
     * Buttons are typed as View, so the binding needs only the ID to exist, not a particular
     * button class.
     */
    @NonNull
    public final View authuiUserEditButtonSave;
    @NonNull
    public final View authuiUserEditButtonEditPassword;
    @NonNull
    public final View authuiUserEditButtonCancel;
    @NonNull
    public final View continueButton;
    @NonNull
    public final View progressBar;

    /**
     * Private, so instances come only from bind(), after every view has been found non-null.
     */
    private AuthuiFragmentUserEditBinding(@NonNull View rootView,
            @NonNull TextInputLayout authuiUserEditEditEmail,
            @NonNull TextInputLayout authuiUserEditEditFirstName,
            @NonNull TextInputLayout authuiUserEditEditLastName,
            @NonNull TextInputLayout authuiUserEditEditMobileNumber,
            @NonNull TextInputLayout authuiUserEditEditBirthday,
            @NonNull View authuiUserEditContainerDateOfBirth,
            @NonNull TextView authuiUserEditTextDateOfBirth,
            @NonNull TextView authuiUserEditHeaderGender,
            @NonNull RadioGroup authuiUserEditGroupGender,
            @NonNull RadioButton authuiUserEditGenderMale,
            @NonNull RadioButton authuiUserEditGenderFemale,
            @NonNull RadioButton authuiUserEditGenderOther,
            @NonNull TextView genderError,
            @NonNull View authuiUserEditButtonSave,
            @NonNull View authuiUserEditButtonEditPassword,
            @NonNull View authuiUserEditButtonCancel,
            @NonNull View continueButton,
            @NonNull View progressBar) {
        this.rootView = rootView;
        this.authuiUserEditEditEmail = authuiUserEditEditEmail;
        this.authuiUserEditEditFirstName = authuiUserEditEditFirstName;
        this.authuiUserEditEditLastName = authuiUserEditEditLastName;
        this.authuiUserEditEditMobileNumber = authuiUserEditEditMobileNumber;
        this.authuiUserEditEditBirthday = authuiUserEditEditBirthday;
        this.authuiUserEditContainerDateOfBirth = authuiUserEditContainerDateOfBirth;
        this.authuiUserEditTextDateOfBirth = authuiUserEditTextDateOfBirth;
        this.authuiUserEditHeaderGender = authuiUserEditHeaderGender;
        this.authuiUserEditGroupGender = authuiUserEditGroupGender;
        this.authuiUserEditGenderMale = authuiUserEditGenderMale;
        this.authuiUserEditGenderFemale = authuiUserEditGenderFemale;
        this.authuiUserEditGenderOther = authuiUserEditGenderOther;
        this.genderError = genderError;
        this.authuiUserEditButtonSave = authuiUserEditButtonSave;
        this.authuiUserEditButtonEditPassword = authuiUserEditButtonEditPassword;
        this.authuiUserEditButtonCancel = authuiUserEditButtonCancel;
        this.continueButton = continueButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthuiFragmentUserEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent can still supply layout parameters while the
        // attach decision stays with attachToParent.
        View root = inflater.inflate(R.layout.authui_fragment_user_edit, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind() runs on the new root whether or not it was attached.
        return bind(root);
    }

    /** Throws NullPointerException naming the first missing view of the layout. */
    @NonNull
    public static AuthuiFragmentUserEditBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // came back null.
        int id;
        // Any null lookup breaks out of this block straight to the throw below; only a run where
        // all eighteen children are found reaches the return.
        missingId: {
            // Email is checked first; if both email and progress bar are missing, the error names
            // only the email ID.
            id = R.id.authui_user_edit_edit_email;
            TextInputLayout authuiUserEditEditEmail = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditEditEmail == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_edit_first_name;
            TextInputLayout authuiUserEditEditFirstName = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditEditFirstName == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_edit_last_name;
            TextInputLayout authuiUserEditEditLastName = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditEditLastName == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_edit_mobile_number;
            TextInputLayout authuiUserEditEditMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditEditMobileNumber == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_edit_birthday;
            TextInputLayout authuiUserEditEditBirthday = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditEditBirthday == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_container_date_of_birth;
            View authuiUserEditContainerDateOfBirth = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditContainerDateOfBirth == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_text_date_of_birth;
            TextView authuiUserEditTextDateOfBirth = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditTextDateOfBirth == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_header_gender;
            TextView authuiUserEditHeaderGender = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditHeaderGender == null) {
                break missingId;
            }
            // The group is checked before its buttons; a missing group is reported even when the
            // buttons would also be missing.
            id = R.id.authui_user_edit_group_gender;
            RadioGroup authuiUserEditGroupGender = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditGroupGender == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_gender_male;
            RadioButton authuiUserEditGenderMale = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditGenderMale == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_gender_female;
            RadioButton authuiUserEditGenderFemale = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditGenderFemale == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_gender_other;
            RadioButton authuiUserEditGenderOther = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditGenderOther == null) {
                break missingId;
            }
            // This ID and the last two below do not share the screen prefix of the others.
            id = R.id.gender_error;
            TextView genderError = ViewBindings.findChildViewById(rootView, id);
            if (genderError == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_button_save;
            View authuiUserEditButtonSave = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditButtonSave == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_button_edit_password;
            View authuiUserEditButtonEditPassword = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditButtonEditPassword == null) {
                break missingId;
            }
            id = R.id.authui_user_edit_button_cancel;
            View authuiUserEditButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (authuiUserEditButtonCancel == null) {
                break missingId;
            }
            id = R.id.continue_button;
            View continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            View progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Every local here has been checked non-null, so the constructor's non-null fields
            // hold.
            return new AuthuiFragmentUserEditBinding(rootView, authuiUserEditEditEmail, authuiUserEditEditFirstName, authuiUserEditEditLastName, authuiUserEditEditMobileNumber, authuiUserEditEditBirthday, authuiUserEditContainerDateOfBirth, authuiUserEditTextDateOfBirth, authuiUserEditHeaderGender, authuiUserEditGroupGender, authuiUserEditGenderMale, authuiUserEditGenderFemale, authuiUserEditGenderOther, genderError, authuiUserEditButtonSave, authuiUserEditButtonEditPassword, authuiUserEditButtonCancel, continueButton, progressBar);
        }
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // view rather than a number.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
