/*
 * Compresses a decoded Bitmap resource into an in-memory byte array, always as JPEG at quality
 * 100, since the only constructor fixes both values. The input resource is recycled once
 * compression ends, so callers must not use it afterwards.
 */
package media.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

public final class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        super();
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public final Resource<byte[]> transcode(final Resource<Bitmap> resource, final Options options) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, byteArrayOutputStream);
        // Recycling has to follow compress, which still reads the bitmap; in the reverse order it
        // would compress a released bitmap.
        resource.recycle();
        return new SimpleResource(byteArrayOutputStream.toByteArray());
    }
}
