package buffers;

import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/** Byte buffer helpers for the image header parsers. */
public final class ByteBuffers {
    private ByteBuffers() {
    }

    /** Moves the buffer back to its start so the next parser reads it from the first byte. */
    public static ByteBuffer rewind(ByteBuffer buffer) {
        return ByteBufferUtil.rewind(buffer);
    }
}
