package media.transcode;

import engine.Resource;

import load.Options;

/**
 * Converts a resource holding Z into one holding R; options pass through unchanged.
 */
public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(final Resource<Z> resource, final Options options);
}
