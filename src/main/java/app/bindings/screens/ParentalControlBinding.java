/*
 * Inflates the parental-control layout and binds its views. inflate creates the root and adds it
 * to parent only when asked, then looks up each required id in a fixed order and stops at the
 * first one that is missing. On success it returns a binding that holds the root FrameLayout and
 * eight child views. On failure it throws NullPointerException naming the missing resource, and
 * getRoot returns the root FrameLayout.
 */
package app.bindings.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

import no.amedia.direktesport.R;
import no.tv2.android.lib.authui.util.PhonePinPicker;
import no.tv2.android.lib.commonui.Tv2TextView;

import player.settings.ViewBinder;
import androidx.viewbinding.ViewBinding;

public final class ParentalControlBinding implements ViewBinding {

   public final FrameLayout rootLayout;

   public final Button primaryButton;

   public final Button secondaryButton;

   public final Tv2TextView titleText;

   public final Tv2TextView descriptionText;

   public final Tv2TextView customDescriptionText;

   public final FrameLayout loadingLayout;

   public final PhonePinPicker pinPicker;

   public final LinearLayout pickerContainer;

   /**
    * Parameter order differs from field order: customDescriptionText, descriptionText and
    * titleText arrive in the reverse of the field order, and all three are Tv2TextView, so a
    * mix-up still compiles.
    */
   public ParentalControlBinding(FrameLayout rootLayout, Button primaryButton, Button secondaryButton, Tv2TextView customDescriptionText, Tv2TextView descriptionText, Tv2TextView titleText, FrameLayout loadingLayout, PhonePinPicker pinPicker, LinearLayout pickerContainer) {
      this.rootLayout = rootLayout;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.titleText = titleText;
      this.descriptionText = descriptionText;
      this.customDescriptionText = customDescriptionText;
      this.loadingLayout = loadingLayout;
      this.pinPicker = pinPicker;
      this.pickerContainer = pickerContainer;
   }

   public static ParentalControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false makes inflate return the layout's own root rather than
      // parent, which the FrameLayout cast at the end relies on; a non-null parent still supplies
      // layout params.
      View root = inflater.inflate(R.layout.authui_fragment_parental_control, parent, false);
      // parent must be non-null when attachToParent is true, because addView is called on it;
      // attaching happens before any lookup, so a missing view throws with root already added to
      // parent.
      if(attachToParent) {
         parent.addView(root);
      }

      // id records the resource being looked up; a failed null check leaves it at that id, so the
      // error names the first missing view in lookup order.
      int id;
      // Every null check ends in break label91, which falls through to the throw after the block;
      // only a full set of views reaches the return inside it. For example, if both buttons exist
      // but the buttons container is absent, id still holds
      // authui_parental_control_container_buttons when the break runs.
      label91: {
         id = R.id.authui_parental_control_button_primary;
         Button primaryButton = (Button)ViewBinder.findViewById(R.id.authui_parental_control_button_primary, root);
         if(primaryButton != null) {
            id = R.id.authui_parental_control_button_secondary;
            Button secondaryButton = (Button)ViewBinder.findViewById(R.id.authui_parental_control_button_secondary, root);
            if(secondaryButton != null) {
               id = R.id.authui_parental_control_container_buttons;
               LinearLayout freeMorePurchaseButtonLayout = (LinearLayout)ViewBinder.findViewById(R.id.authui_parental_control_container_buttons, root);
               if(freeMorePurchaseButtonLayout != null) {
                  id = R.id.authui_parental_control_custom_description;
                  Tv2TextView customDescriptionText = (Tv2TextView)ViewBinder.findViewById(R.id.authui_parental_control_custom_description, root);
                  if(customDescriptionText != null) {
                     id = R.id.authui_parental_control_description;
                     Tv2TextView descriptionText = (Tv2TextView)ViewBinder.findViewById(R.id.authui_parental_control_description, root);
                     if(descriptionText != null) {
                        id = R.id.authui_parental_control_header_title;
                        Tv2TextView titleText = (Tv2TextView)ViewBinder.findViewById(R.id.authui_parental_control_header_title, root);
                        if(titleText != null) {
                           id = R.id.authui_parental_control_layout_loading;
                           FrameLayout loadingLayout = (FrameLayout)ViewBinder.findViewById(R.id.authui_parental_control_layout_loading, root);
                           if(loadingLayout != null) {
                              id = R.id.authui_parental_control_lock;
                              AppCompatImageView logo = (AppCompatImageView)ViewBinder.findViewById(R.id.authui_parental_control_lock, root);
                              if(logo != null) {
                                 id = R.id.authui_parental_control_pin_picker;
                                 PhonePinPicker pinPicker = (PhonePinPicker)ViewBinder.findViewById(R.id.authui_parental_control_pin_picker, root);
                                 if(pinPicker != null) {
                                    // The scroll view is optional in some layout variants, so it is not required here.
                                    ScrollView pinScrollView = (ScrollView)ViewBinder.findViewById(R.id.authui_parental_control_pin_scrollview, root);
                                    // id moves straight from the pin picker to the progress bar,
                                    // so a missing scroll view never appears in the error message.
                                    id = R.id.authui_user_edit_progressbar;
                                    ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar)ViewBinder.findViewById(R.id.authui_user_edit_progressbar, root);
                                    if(progressBar != null) {
                                       id = R.id.phone_picker_container;
                                       LinearLayout pickerContainer = (LinearLayout)ViewBinder.findViewById(R.id.phone_picker_container, root);
                                       if(pickerContainer != null) {
                                          // The FrameLayout cast runs only after all required
                                          // views are found, and it throws ClassCastException
                                          // rather than NullPointerException if the layout root is
                                          // another type.
                                          return new ParentalControlBinding((FrameLayout)root, primaryButton, secondaryButton, customDescriptionText, descriptionText, titleText, loadingLayout, pinPicker, pickerContainer);
                                       }
                                       break label91;
                                    }
                                    break label91;
                                 }
                                 break label91;
                              }
                              break label91;
                           }
                           break label91;
                        }
                        break label91;
                     }
                     break label91;
                  }
                  break label91;
               }
               break label91;
            }
            break label91;
         }

         break label91;
      }

      // getResourceName returns the full package:type/entry name of the last id set, for example
      // the pin picker's name when that lookup returned null.
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
