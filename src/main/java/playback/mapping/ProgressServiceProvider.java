package playback.mapping;

import app.ui2.PlaybackLogContext;

import playback.service.ProgressServiceFactory;
import playback2.PlaybackLogData;

/**
 * The ContentMapper the progress logger factory gets: each map call builds a new playback log
 * context through the given factory.
 */
public final class ProgressServiceProvider implements ContentMapper {
    public final ProgressServiceFactory factory;

    public ProgressServiceProvider(ProgressServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public PlaybackLogContext map(PlaybackLogData data) {
        return factory.get(data);
    }
}
