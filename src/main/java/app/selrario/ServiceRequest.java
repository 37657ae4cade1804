/*
 * Turns the outcome of a request for one RequestConfig into a ServiceResult passed to the
 * subclass's deliver. handleResponse parses raw bytes with the parser, and reportError maps an
 * error code to a reason. In mode 0, both also update the SUCCESSFUL_COUNT and FORBIDDEN_COUNT
 * preferences, raising one counter and clamping the other.
 */
package app.selrario;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.Status;

import cast.framework.PlayerControlsFactory;
import app.factory3.Clock;
import keys.Key;
import payload.Extras;
import util.Preconditions;
import cast.internal.NullableSerializers;

/**
 * Encapsulates server requests for resources.
 */
public abstract class ServiceRequest {
    public final RequestConfig request;
    public final ResponseParser parser;
    public final Clock clock;
    public final int mode;
    public final PreferencesProvider preferencesProvider;

    /**
     * The request and its config must be non-null; the parser and clock come from fixed singletons
     * rather than parameters.
     */
    public ServiceRequest(final int mode, final RequestConfig request, final PreferencesProvider preferencesProvider) {
        final ResponseParserFactory parserFactory = PlayerControlsFactory.viewHolderFactory;
        final NullableSerializers now = NullableSerializers.INSTANCE;
        Preconditions.checkNotNull(request);
        this.request = request;
        Preconditions.checkNotNull(request.config);
        this.mode = mode;
        this.parser = parserFactory;
        this.clock = now;
        this.preferencesProvider = preferencesProvider;
    }

    public final void reportError(final int code, final int mode) {
        // A forbidden response raises the forbidden count and keeps both counters within 10 together
        if (this.preferencesProvider != null && mode == 0 && code == 3) {
            final SharedPreferences preferences = this.preferencesProvider.getPreferences();
            long forbiddenCount = preferences.getLong("FORBIDDEN_COUNT", 0L);
            long successfulCount = preferences.getLong("SUCCESSFUL_COUNT", 0L);
            final SharedPreferences.Editor editor = preferences.edit();
            // The first forbidden response jumps straight to 3, and later ones add 1 up to 10;
            // e.g. forbidden 0 and successful 9 become 3 and 7.
            forbiddenCount = ((forbiddenCount == 0L) ? 3L : Math.min(10L, forbiddenCount + 1L));
            successfulCount = Math.max(0L, Math.min(successfulCount, 10L - forbiddenCount));
            editor.putLong("FORBIDDEN_COUNT", forbiddenCount);
            editor.putLong("SUCCESSFUL_COUNT", successfulCount);
            editor.apply();
        }

        final String name = this.request.config.name;
        String reason;
        // Code 3 has no case of its own and falls to "Unknown reason".
        switch (code) {
            case 0: {
                reason = "Resource not available";
                break;
            }
            case 1: {
                reason = "IOError";
                break;
            }
            case 2: {
                reason = "Server error";
                break;
            }
            default: {
                reason = "Unknown reason";
                break;
            }
        }

        new StringBuilder(String.valueOf(name).length() + 61 + reason.length());
        // Every error ends in a Status.m result with no data or extras, carrying the given mode.
        this.deliver(new ServiceResult(Status.m, mode, null, null));
    }

    public abstract void deliver(final ServiceResult p0);

    public final void handleResponse(final byte[] array) {
        ServiceResult pbResult;
        try {
            // A ParseException2 leaves the result null, which later yields the Status.m result
            // instead of propagating.
            pbResult = this.parser.parse(array);
        } catch (ParseException2 e) {
            pbResult = null;
        }

        // The success counter rises even when parsing failed; e.g. successful 7 and forbidden 3
        // become 8 and 2.
        if (this.preferencesProvider != null && this.mode == 0) {
            final SharedPreferences preferences = this.preferencesProvider.getPreferences();
            long successfulCount = preferences.getLong("SUCCESSFUL_COUNT", 0L);
            long forbiddenCount = preferences.getLong("FORBIDDEN_COUNT", 0L);
            successfulCount = Math.min(10L, successfulCount + 1L);
            forbiddenCount = Math.max(0L, Math.min(forbiddenCount, 10L - successfulCount));
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("SUCCESSFUL_COUNT", successfulCount);
            editor.putLong("FORBIDDEN_COUNT", forbiddenCount);
            editor.apply();
        }

        ServiceResult serviceResult;
        if (pbResult != null && pbResult.status == Status.k) {
            final Key key = pbResult.info.key;
            // The stored data keeps the raw bytes, the parsed key and the clock's current time.
            final ResponseData responseData = new ResponseData(this.request.config, array, key, this.clock.currentTimeMillis());
            final Extras extras = pbResult.extras;
            serviceResult = new ServiceResult(Status.k, this.mode, responseData, extras);
        } else {
            serviceResult = new ServiceResult(Status.m, this.mode, null, null);
        }

        this.deliver(serviceResult);
    }
}
