package bufferpool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/** The pool of byte arrays the image header parsers read through. */
public interface BufferPool extends ArrayPool {
}
