package tvcommon;

import app.ui5.BackgroundPlayerController;

/**
 * An activity that owns the TV background player; its screens (detail, feeds) reach the player
 * through it.
 */
public interface BackgroundPlayerControllerProvider {

    BackgroundPlayerController getBackgroundPlayerController();
}
