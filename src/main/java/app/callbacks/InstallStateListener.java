package app.callbacks;

import com.google.android.play.core.install.InstallState;

import updates.StateCallback;

/**
 * Relays every install state update from the update flow to the owner's pageRelay.
 */
public final class InstallStateListener implements StateCallback {
    public final MainViewModel owner;

    public InstallStateListener(MainViewModel mainViewModel) {
        this.owner = mainViewModel;
    }

    @Override
    public final void onStateUpdate(Object obj) {
        // obj must be an InstallState. Only the value of its c() is forwarded, and the rest of the
        // state is dropped.
        MainViewModel mainViewModel = this.owner;
        InstallState installState = (InstallState) obj;
        mainViewModel.pageRelay.accept(installState.c());
    }
}
