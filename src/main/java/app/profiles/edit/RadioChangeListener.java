/*
 * Turns each change of the radio group into a SelectionKids event on the owner fragment's
 * viewModel: true when the checked button is R.id.radio_yes, false for any other id, including -1
 * when the group is cleared.
 */
package app.profiles.edit;

import android.widget.RadioGroup;

import runtime.Intrinsics;

import no.amedia.direktesport.R;

import app.profile.edit.ProfileEditEvent;

import viewmodel3.StateViewModel;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ProfileEditFragment owner;

    public RadioChangeListener(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ProfileEditFragment owner = this.owner;
        ProfileEditFragment.Companion companion = ProfileEditFragment.Companion;
        Intrinsics.f(owner, "this$0");
        StateViewModel viewModel = owner.viewModel;
        // viewModel must be set on the owner before any change arrives.
        if (viewModel != null) {
            viewModel.handleAction(new ProfileEditEvent.SelectionKids(checkedId == R.id.radio_yes));
        } else {
            Intrinsics.m("viewModel");
            throw null;
        }
    }
}
