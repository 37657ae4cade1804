package app.di7;

import app.config5.DownloadsControllerProvider;
import kf.d_2;
import player.events.PlayerStateListener;
import vg.a_2;

/**
 * Runs a side effect instead of building a value: get() fetches the PlayerStateListener from the
 * stored field and calls its onSeekStart().
 */
public final class DownloadsInitializer implements d_2 {
    public final a_2<PlayerStateListener> controllerProvider;

    public DownloadsInitializer(DownloadsControllerProvider downloadsControllerProvider) {
        controllerProvider = downloadsControllerProvider;
    }

    @Override
    public Object get() {
        PlayerStateListener downloadsDependencyController = controllerProvider.get();
        downloadsDependencyController.onSeekStart();
        // Callers always receive null, so nothing can use the result.
        return null;
    }
}
