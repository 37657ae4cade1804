/*
 * Groups the Cast connection types: a message listener, a session callback with empty defaults,
 * connection options built from a device and a callback, and a session result interface. Each
 * ConnectionInfo takes its values from a Builder and gets a fresh random session id, and that id
 * then decides equality.
 */
package cast.internal;

import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;

import java.util.Arrays;
import java.util.UUID;

import app.common.api.ApiResult;
import api.ApiSpec;

import apiclient.Equality;

import app.cast.internal.CastApiKeys;

public final class CastConstants {
    public static final int DEFAULT_FLAGS = 0;

    static {
        new ClientBuilder();
        ApiSpec.ClientKey clientKey = CastApiKeys.CLIENT_KEY;
    }

    public interface MessageListener {
        void onMessageReceived(CastDevice castDevice, String str, String str2);
    }

    /**
     * Every method is an empty default, so a subclass overrides only the events it handles.
     */
    public static class SessionCallback {
        public void onAppInfoChanged(CastAppInfo appInfo) {}

        public void onErrorCode(int i) {}

        public void onStatusCode(int i) {}

        public void onVolumeChanged(int i) {}

        public void onConnected() {}

        public void onDisconnected() {}

        public void onSessionEnded() {}
    }

    public static final class ConnectionInfo implements ApiSpec.Options {
        public final CastDevice device;
        public final Bundle extras;
        public final SessionCallback options;
        public final String sessionId;

        public ConnectionInfo(Builder builder) {
            this.device = builder.device;
            this.options = builder.options;
            this.extras = builder.extras;
            // Each construction makes a new random UUID, so two infos built from the same builder
            // differ in sessionId and compare unequal.
            this.sessionId = UUID.randomUUID().toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ConnectionInfo)) {
                return false;
            }
            ConnectionInfo connectionInfo = (ConnectionInfo) obj;
            // The callback in options takes no part in equality; device, extras and sessionId must
            // all match.
            if (Equality.equal(device, connectionInfo.device) && Equality.bundlesEqual(extras, connectionInfo.extras)) {
                return Equality.equal(sessionId, connectionInfo.sessionId);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Hashes the same three fields that equals compares, so equal infos get equal hashes;
            // the constant 0 is just one more element of the hashed array.
            return Arrays.hashCode(new Object[]{device, extras, 0, sessionId});
        }

        public static final class Builder {
            public Bundle extras;
            public CastDevice device;
            public SessionCallback options;

            /**
             * extras stays null unless a caller sets the public field before passing the builder
             * to ConnectionInfo.
             */
            public Builder(CastDevice castDevice, cast.framework.SessionCallbackForwarder sessionCallbackForwarder) {
                this.device = castDevice;
                this.options = sessionCallbackForwarder;
            }
        }
    }

    public interface CastSession extends ApiResult {
        String getAppId();

        CastAppInfo getAppInfo();

        boolean isStopped();

        String getSessionId();
    }
}
