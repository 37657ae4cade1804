/*
 * Supplies a new NotificationSender on each get() call, built from a Context and a DeviceInfo
 * taken from the two stored sources.
 */
package app.context4;

import android.content.Context;

import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;
import app.nextup.ContextProvider;

public final class AppContextProvider implements kf.d_2<NotificationSender> {
    public final vg.a_2<Context> context;
    public final vg.a_2<DeviceInfo> preferences;

    public AppContextProvider(ContextProvider contextProvider, ContextProviderFactory contextProviderFactory) {
        this.context = contextProvider;
        this.preferences = contextProviderFactory;
    }

    @Override
    public NotificationSender get() {
        Context context = this.context.get();
        DeviceInfo deviceInfo = preferences.get();
        // DeviceInfo goes first and Context second, the reverse of the order they are fetched in.
        return new NotificationSender(deviceInfo, context);
    }
}
