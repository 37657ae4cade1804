/*
 * Click handler that opens the tracks chooser dialog for the host's current media session under a
 * fixed fragment tag. An existing fragment found under that tag is handed to the new transaction
 * before the dialog is shown.
 */
package app.cast.ui2;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.cast.media.CastMediaClient;
import app.cast.media.TracksChooserDialog;

public final class TracksDialogListener implements View.OnClickListener {
   public final CastSessionHost host;

   public TracksDialogListener(CastSessionHost host) {
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      CastSessionHost host = this.host;
      CastMediaClient client = host.getMediaClient();
      // The click is ignored unless there is a media client with a media session and the host
      // activity is a FragmentActivity, which the support fragment manager requires.
      if (client != null && client.hasMediaSession() && host.activity instanceof FragmentActivity) {
         DialogFragment dialog = new TracksChooserDialog();
         FragmentActivity activity = (FragmentActivity) host.activity;
         FragmentManager manager = activity.getSupportFragmentManager();
         a_2 transaction = new a_2(manager);
         // The lookup uses the same tag the new dialog is shown with, so it finds a dialog opened
         // by an earlier click.
         Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("TRACKS_CHOOSER_DIALOG_TAG");
         if (previous != null) {
            transaction.n(previous);
         }

         dialog.show(transaction, "TRACKS_CHOOSER_DIALOG_TAG");
      }

   }
}
