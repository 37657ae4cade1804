package app.library;

import app.glide.generated.DeviceModelFlags;
import app.playerui.PlayerLoadUiContext;

import javax.inject.Provider;

/**
 * Gives the UI context a playback load is processed with (the player data loader reads it). The
 * components build it from the device model flags, but neither flag it carries (logged in, a
 * broadcast already playing) follows from them, so every get() answers as the result processor
 * does by default: not logged in, no broadcast playing.
 */
public final class LibraryProvider implements kf.d_2<PlayerLoadUiContext> {
    public final Provider<DeviceModelFlags> deviceModelFlagsProvider;

    public LibraryProvider(Provider<DeviceModelFlags> deviceModelFlagsProvider) {
        this.deviceModelFlagsProvider = deviceModelFlagsProvider;
    }

    @Override
    public PlayerLoadUiContext get() {
        return new PlayerLoadUiContext() {
            @Override
            public boolean getFirstFlag() {
                return false;
            }

            @Override
            public boolean getSecondFlag() {
                return false;
            }
        };
    }
}
