/*
 * Holds three untyped objects used in two roles. As a cast listener it casts all three to String
 * and sends them as one message on connect; as a transcoder they are a BitmapPool and two
 * transcoders chosen by drawable type. BitmapDrawable content is re-wrapped as a bitmap resource
 * for bitmapTranscoder, GifDrawable resources go unchanged to drawableTranscoder, and any other
 * drawable yields null.
 */
package media.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import cast.CastConnection;
import cast.CastListener;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class DrawableTranscoder implements ResourceTranscoder, CastListener {
    public final Object bitmapPool;
    public final Object bitmapTranscoder;
    public final Object drawableTranscoder;

    public DrawableTranscoder(final Object bitmapPool, final Object bitmapTranscoder, final Object drawableTranscoder) {
        super();
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public final void onConnected(final CastConnection castConnection) {
        try {
            final String s = (String) this.bitmapPool;
            final String s2 = (String) this.bitmapTranscoder;
            final String s3 = (String) this.drawableTranscoder;
            // The three strings are sent in field order: bitmapPool, bitmapTranscoder,
            // drawableTranscoder.
            castConnection.channel.sendMessage(s, s2, s3);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final Resource transcode(final Resource resource, final Options options) {
        final Drawable drawable = (Drawable)resource.get();
        // BitmapDrawable is tested first; a drawable of neither type produces null rather than an
        // exception, so callers must handle a null result.
        final boolean b = drawable instanceof BitmapDrawable;
        Resource<?> resource2;
        if (b) {
            // Only the bitmap is pulled out and wrapped with the pool; the original drawable
            // resource is not passed on in this branch.
            resource2 = ((ResourceTranscoder)this.bitmapTranscoder).transcode(BitmapResource.obtain(((BitmapDrawable)drawable).getBitmap(), (BitmapPool)this.bitmapPool), options);
        }
        else if (drawable instanceof GifDrawable) {
            resource2 = (Resource<?>)((ResourceTranscoder)this.drawableTranscoder).transcode(resource, options);
        }
        else {
            resource2 = null;
        }
        return resource2;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
