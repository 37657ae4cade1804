/*
 * Builds the Auth0Config used for sign-in. It reads domain and audience from the Setup's auth0
 * block, picks a client id by screen type and a connection by device flag, and derives a token
 * duration from the build type. All four inputs are resolved first and null-checked before use.
 * The scope string is fixed.
 */
package app.setup;

import android.content.Context;

import app.content5.DeviceState;
import app.content5.CoreServiceFactory;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.DeviceModelFlagsFactory;
import app.model.Setup;
import app.model.SetupAuth0;

import auth.Auth0Config;

public final class SsoConfigFactory implements kf.d_2 {
    public final vg.a_2<Context> contextProvider;
    public final ModuleHolder module;
    public final vg.a_2<DeviceState> featureTogglesProvider;
    public final vg.a_2<DeviceModelFlags> deviceInfoProvider;
    public final vg.a_2<Setup> setupProvider;

    /**
     * The constructor argument named setupProvider supplies the DeviceState and is stored in
     * featureTogglesProvider. setupProvider2 supplies the Setup, so take care with argument order
     * when wiring.
     */
    public SsoConfigFactory(ModuleHolder module, vg.a_2 contextProvider, CoreServiceFactory setupProvider, vg.a_2 setupProvider2, vg.a_2<DeviceModelFlags> deviceInfoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.featureTogglesProvider = setupProvider;
        this.setupProvider = setupProvider2;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public Object get() {
        ModuleHolder module = this.module;
        Context context = contextProvider.get();
        DeviceState deviceState = featureTogglesProvider.get();
        Setup setup = setupProvider.get();
        DeviceModelFlags deviceInfo = deviceInfoProvider.get();
        module.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceState, "featureToggles");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setup, "setup");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Auth0Config.Companion companion = Auth0Config.Companion;
        SetupAuth0 setupAuth0 = setup.getAuth0();
        String domain = setupAuth0.getDomain();
        String audience = setupAuth0.getAudience();
        // Wide-screen devices get the TV client id and everything else gets the mobile id. Altibox
        // devices use the Altibox connection; all others use the default connection.
        String clientId = deviceState.isWideScreen() ? setupAuth0.getClientIdTv() : setupAuth0.getClientIdMobile();
        String connection = deviceInfo.isAltibox() ? setupAuth0.getConnectionAltibox() : setupAuth0.getConnection();
        // 5 minutes on stage builds, 60 minutes otherwise
        int duration = (int) java.util.concurrent.TimeUnit.MINUTES.toSeconds(kotlin.jvm.internal.Intrinsics.areEqual(setup.getBuildType(), "stage") ? 5 : 60);
        companion.getClass();
        return Auth0Config.Companion.createWithResDeeplink(context, domain, audience, "openid profile email offline_access", clientId, connection, duration);
    }
}
