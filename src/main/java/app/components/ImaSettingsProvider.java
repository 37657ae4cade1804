/*
 * Creates IMA SDK settings on each get() and, depending on the session controller's state at that
 * moment, stamps them with the user's targeting id. The session is read once per call, and this
 * provider never revisits settings it has already returned, so a later login or logout leaves them
 * as they were.
 */
package app.components;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import app.modules.ApiProvidersModule;
import session3.ViewingSessionController;
import app.session.state.SessionState;
import no.tv2.android.lib.sdk.session.entities.UserInfo;

public final class ImaSettingsProvider implements kf.d_2 {
    public final ApiProvidersModule module;
    public final vg.a_2<ViewingSessionController> sessionProvider;

    public ImaSettingsProvider(ApiProvidersModule appHelpers, kf.e_2 contextProvider) {
        this.module = appHelpers;
        this.sessionProvider = contextProvider;
    }

    @Override
    public Object get() {
        ApiProvidersModule appHelpers = this.module;
        ViewingSessionController sessionManager = this.sessionProvider.get();
        appHelpers.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
        // getInstance() returns the SDK's shared factory, and createImaSdkSettings builds the
        // settings object for this call.
        ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
        // Reads the state's current value. Anything that is not a SessionState.LoggedIn, including
        // null, leaves logged_in null and the settings untouched.
        Object state = sessionManager.getState().getValue();
        SessionState.LoggedIn logged_in = state instanceof SessionState.LoggedIn ? (SessionState.LoggedIn) state : null;
        // only a logged-in user with a known id gets a PPID
        if (logged_in != null) {
            UserInfo userInfo = logged_in.getUserInfo();
            // A logged-in state whose UserInfo or targeting id is null also falls through to
            // default settings.
            if (userInfo != null) {
                String str = userInfo.getTargetingId();
                if (str != null) {
                    imaSdkSettings.setPpid(str);
                }
            }
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imaSdkSettings, "getInstance().createImaS\u2026t\n            }\n        }");
        return imaSdkSettings;
    }
}
