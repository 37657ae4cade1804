package app.callbacks;

import com.google.android.play.core.install.InstallState;

import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Relays every install state update from the update flow to the owner's pageRelay.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainViewModel owner;

    public InstallStateListener(MainViewModel mainViewModel) {
        this.owner = mainViewModel;
    }

    @Override
    public final void onStateUpdate(InstallState obj) {
        // Only the install status is forwarded, and the rest of the
        // state is dropped.
        MainViewModel mainViewModel = this.owner;
        InstallState installState = obj;
        mainViewModel.pageRelay.accept(installState.installStatus());
    }
}
