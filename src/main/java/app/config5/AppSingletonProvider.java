package app.config5;

import app.cast5.MediaHelper;
import di.Factory;
import kotlinx.serialization.json.Json;

/**
 * Provides the value that [MediaHelper] builds from [JsonConfig].
 */
public final class AppSingletonProvider implements Factory<Json> {

    /** {@inheritDoc} */
    @Override
    public Json get() {
        // This factory stores nothing, so every get call runs buildJsonConfig again.
        return MediaHelper.buildJsonConfig(JsonConfig.INSTANCE);
    }

    /** Holds the singleton instance, initialized on first access. */
    public static final class SingletonHolder {
        /**
         * This instance is created only when SingletonHolder is first used.
         */
        public static final AppSingletonProvider INSTANCE = new AppSingletonProvider();
    }
}
