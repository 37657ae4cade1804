package configuration;

import app.config.ConfigParser;
import di.Factory;
import javax.inject.Provider;
import serialization2.Codec;

/**
 * Builds a new ConfigParser on each get, reading the remote config values with the session's
 * JSON codec.
 */
public final class ConfigQueryFactory implements Factory<ConfigParser> {
    public final Provider<Codec> codecProvider;

    public ConfigQueryFactory(Provider<Codec> codecProvider) {
        this.codecProvider = codecProvider;
    }

    @Override
    public ConfigParser get() {
        return new ConfigParser(codecProvider.get());
    }
}
