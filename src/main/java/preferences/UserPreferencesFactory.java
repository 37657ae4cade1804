/*
 * Supplies UserPreferences built from a Context, a kotlinx Json instance and device model flags.
 * Each of the three providers is asked again on every get(), so each call yields a new
 * UserPreferences.
 */
package preferences;

import android.content.Context;
import app.glide.generated.DeviceModelFlags;
import app.preferences.UserPreferences;
import di.Factory;
import javax.inject.Provider;
import kotlinx.serialization.json.Json;

public final class UserPreferencesFactory implements Factory<UserPreferences> {
    public final Provider<Context> contextProvider;
    public final Provider<Json> jsonProvider;
    public final Provider<DeviceModelFlags> deviceProvider;

    /**
     * The raw Provider arguments are assigned to the typed fields unchecked; the element types are
     * only checked when get() passes the values on.
     */
    @SuppressWarnings("unchecked")
    public UserPreferencesFactory(Provider contextProvider, Provider jsonProvider, Provider deviceProvider) {
        this.contextProvider = contextProvider;
        this.jsonProvider = jsonProvider;
        this.deviceProvider = deviceProvider;
    }

    @Override
    public UserPreferences get() {
        return new UserPreferences(contextProvider.get(), jsonProvider.get(), deviceProvider.get());
    }
}
