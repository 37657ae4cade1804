/*
 * Handles a click in one of four ways picked by kind, casting the stored target and argument for
 * that branch and ignoring the clicked view. Kind 0 reports an event row to the holder's click
 * listener. Kind 1 toggles playback and emits the play button's state. Kind 2 closes a dialog and
 * sends a parental switch action to the settings view model. Any other kind dispatches a profile
 * edit event to the fragment's view model.
 */
package app.ui.listener;

import android.view.View;

import androidx.leanback.widget.RowPresenter;

import app.player.controls.PlayerControlsButtonCreator;
import app.profile.edit.ProfileEditEvent;
import app.profiles.edit.ProfileEditFragment;
import viewmodel3.StateViewModel;
import app.settings.SettingsAction;
import app.settings.SettingsFragment;
import app.settings.SettingsViewModel;
import player.ui3.PlayerUiSession;

import kotlin.jvm.internal.Intrinsics;

public final class HolderClickListener
    implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Which object goes in target and which in argument depends on kind: kind 1 expects the UI
     * session as target, kind 2 the dialog, and the default branch the fragment.
     */
    public HolderClickListener(int kind,
                               Object target,
                               Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        RowPresenter.ViewHolder viewHolder;

        switch (kind) {
            case 0:

                viewHolder = (BindingRowPresenter.BindingViewHolder) target;
                EventItemRow eventItemRow = (EventItemRow) argument;
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                Intrinsics.checkNotNullParameter(eventItemRow, "$item");
                // The row is passed as both item and row to the holder's item clicked listener.
                viewHolder.getOnItemViewClickedListener().onItemClicked(viewHolder, eventItemRow, viewHolder, eventItemRow);
                return;
            case 1:

                PlayerUiSession playerUiSession = (PlayerUiSession) target;
                PlayerControlsButtonCreator.PauseablePlayButtonCreator pauseablePlayButtonCreator = (PlayerControlsButtonCreator.PauseablePlayButtonCreator) argument;
                Intrinsics.checkNotNullParameter(playerUiSession, "$uiSession");
                Intrinsics.checkNotNullParameter(pauseablePlayButtonCreator, "this$0");
                playerUiSession.playerSession.togglePlayback();
                // The event is emitted only after playback has been toggled, and it is the
                // creator's state field, not a newly built event.
                playerUiSession.events.emit(pauseablePlayButtonCreator.state);
                return;

            case 2:

                androidx.appcompat.app.b_2 alertDialog = (androidx.appcompat.app.b_2) target;
                SettingsFragment settingsFragment = (SettingsFragment) argument;
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // The dialog is dismissed before the view model gets SwitchParentalAction with
                // false, which this path always sends. The view model is cast to
                // SettingsViewModel, so any other type throws ClassCastException here.
                alertDialog.dismiss();
                ((SettingsViewModel) settingsFragment.getViewModel()).onUserEvent(new SettingsAction.SwitchParentalAction(false));
                return;

            default:

                ProfileEditFragment profileEditFragment = (ProfileEditFragment) target;
                ProfileEditEvent profileEditEvent = (ProfileEditEvent) argument;
                ProfileEditFragment.Companion companion2 = ProfileEditFragment.Companion;
                Intrinsics.checkNotNullParameter(profileEditFragment, "this$0");
                Intrinsics.checkNotNullParameter(profileEditEvent, "$event");
                StateViewModel stateViewModel = profileEditFragment.viewModel;
                // If viewModel is unset, Intrinsics.throwUninitializedPropertyAccessException is called with its name. Should that return, throw
                // null raises a NullPointerException, so the event is never dispatched.
                if (stateViewModel != null) {
                    // The event goes to the view model's state manager unchanged.
                    stateViewModel.stateManager.dispatch(profileEditEvent);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
