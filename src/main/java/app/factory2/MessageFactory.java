package app.factory2;

import app.content5.DeviceState;
import app.factories.SessionProfileRepository;

/**
 * get() builds a new MainProfileProvider from the session profile repository and the device
 * state, each fetched from its provider at call time.
 */
public final class MessageFactory implements kf.d_2 {
    public final vg.a_2<SessionProfileRepository> userProfileStateProvider;
    public final vg.a_2<DeviceState> featureTogglesProvider;

    public MessageFactory(vg.a_2<SessionProfileRepository> userProfileStateProvider, vg.a_2<DeviceState> featureTogglesProvider) {
        this.userProfileStateProvider = userProfileStateProvider;
        this.featureTogglesProvider = featureTogglesProvider;
    }

    @Override
    public Object get() {
        return new MainProfileProvider(this.userProfileStateProvider.get(), this.featureTogglesProvider.get());
    }
}
