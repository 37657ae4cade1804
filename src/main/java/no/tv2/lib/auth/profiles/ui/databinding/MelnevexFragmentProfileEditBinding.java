/*
 * Binds the profile edit layout's views once: each is looked up by id under the given root and
 * kept in a final field. bind checks every id before the constructor runs, so a binding never
 * exists with a null field. getRoot hands back the view that was passed to bind.
 */
package no.tv2.lib.auth.profiles.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.amedia.direktesport.R;
import no.tv2.lib.auth.profiles.ui.layout.ProfileView;

/**
 * Holds the views of the profile edit screen (layout melnevex_fragment_profile_edit).
 */
public final class MelnevexFragmentProfileEditBinding implements ViewBinding {
    /**
     * The view passed to bind; all the other fields are found among its descendants.
     */
    @NonNull
    public final View root;
    @NonNull
    public final Button melnevexBtnAccept;
    @NonNull
    public final Button melnevexBtnCancel;
    @NonNull
    public final Button melnevexBtnDelete;
    @NonNull
    public final TextInputLayout melnevexEditName;
    /**
     * The editable field inside melnevexEditName; both are looked up separately by their own ids.
     */
    @NonNull
    public final TextInputEditText melnevexEditNameText;
    @NonNull
    public final RadioGroup melnevexGroupKids;
    @NonNull
    public final TextView melnevexGroupKidsTitle;
    /**
     * Typed as a plain View, so any kind of view under this id is accepted.
     */
    @NonNull
    public final View melnevexLayoutLoading;
    @NonNull
    public final RecyclerView melnevexListAvatars;
    @NonNull
    public final RecyclerView melnevexListColors;
    @NonNull
    public final ProfileView melnevexProfileView;
    @NonNull
    public final RadioButton radioNo;
    @NonNull
    public final RadioButton radioYes;

    /**
     * Private, so bind is the only way to build one; it takes the views in the same order that
     * bind looks them up.
     */
    private MelnevexFragmentProfileEditBinding(View root, Button melnevexBtnAccept, Button melnevexBtnCancel,
            Button melnevexBtnDelete, TextInputLayout melnevexEditName, TextInputEditText melnevexEditNameText,
            RadioGroup melnevexGroupKids, TextView melnevexGroupKidsTitle, View melnevexLayoutLoading,
            RecyclerView melnevexListAvatars, RecyclerView melnevexListColors, ProfileView melnevexProfileView,
            RadioButton radioNo, RadioButton radioYes) {
        this.root = root;
        this.melnevexBtnAccept = melnevexBtnAccept;
        this.melnevexBtnCancel = melnevexBtnCancel;
        this.melnevexBtnDelete = melnevexBtnDelete;
        this.melnevexEditName = melnevexEditName;
        this.melnevexEditNameText = melnevexEditNameText;
        this.melnevexGroupKids = melnevexGroupKids;
        this.melnevexGroupKidsTitle = melnevexGroupKidsTitle;
        this.melnevexLayoutLoading = melnevexLayoutLoading;
        this.melnevexListAvatars = melnevexListAvatars;
        this.melnevexListColors = melnevexListColors;
        this.melnevexProfileView = melnevexProfileView;
        this.radioNo = radioNo;
        this.radioYes = radioYes;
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
    public static MelnevexFragmentProfileEditBinding bind(@NonNull View root) {
        // Lookups run in argument order, so the exception names the earliest missing id in this
        // list. For example, a layout without melnevex_btn_cancel fails there even if later ids
        // are also missing.
        return new MelnevexFragmentProfileEditBinding(root,
                find(root, R.id.melnevex_btn_accept),
                find(root, R.id.melnevex_btn_cancel),
                find(root, R.id.melnevex_btn_delete),
                find(root, R.id.melnevex_edit_name),
                find(root, R.id.melnevex_edit_name_text),
                find(root, R.id.melnevex_group_kids),
                find(root, R.id.melnevex_group_kids_title),
                find(root, R.id.melnevex_layout_loading),
                find(root, R.id.melnevex_list_avatars),
                find(root, R.id.melnevex_list_colors),
                find(root, R.id.melnevex_profile_view),
                find(root, R.id.radio_no),
                find(root, R.id.radio_yes));
    }

    /**
     * T is inferred from the constructor parameter at each call site. The cast is unchecked, so a
     * view of the wrong class under an id fails with ClassCastException in bind, when it is passed
     * to the constructor.
     */
    private static <T extends View> T find(View root, int id) {
        // findChildViewById searches the root's descendants and skips the root itself, so the
        // root's own id never matches.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full package:type/entry name of the id for the message; an
            // id the resources do not know throws NotFoundException instead.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
