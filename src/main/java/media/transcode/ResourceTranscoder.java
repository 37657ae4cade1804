/*
 * Converts a Glide resource of type Z into one of type R, with decode options available.
 */
package media.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(final Resource<Z> resource, final Options options);
}
