/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and returns
 * the first answer that is not the unknown value. The two stream methods mark the start once and
 * reset after each parser, first wrapping a stream without mark support in a
 * RecyclableBufferedInputStream. The ByteBuffer method calls ByteBuffers.rewind after each parser
 * instead. A null stream or buffer, or an empty parser list, gives -1 or ImageType.UNKNOWN.
 */
package com.bumptech.glide.load;

import bufferpool.BufferPool;
import buffers.ByteBuffers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2 {
    /**
     * Example: if the first parser returns -1 and the second returns 90, the loop records 90 and
     * stops; with no match, result stays -1.
     */
    public static int a(BufferPool arrayPool, InputStream inputStream, List parsers) throws IOException {
        int result = -1;
        int size;
        int orientation;
        if(inputStream == null) {
            return -1;
        }
        if(!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Every parser reads from the marked start; reset rewinds the stream for the next one
        inputStream.mark(5242880);
        size = parsers.size();
        for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                orientation = parser.getOrientation(inputStream, arrayPool);
            }
            finally {
                // reset sits in finally, so a parser that throws still leaves the stream reset
                // before the exception reaches the caller.
                inputStream.reset();
            }

            if(orientation != -1) {
                result = orientation;
                break;
            }
        }

        return result;
    }

    public static ImageHeaderParser.ImageType b(BufferPool arrayPool, InputStream inputStream, List parsers) throws IOException {
        ImageHeaderParser.ImageType type;
        if(inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if(!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Under the InputStream mark contract, reading more than 5242880 bytes past this mark may
        // make a later reset fail.
        inputStream.mark(5242880);
        int size = parsers.size();
        for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                type = parser.getType(inputStream);
            }
            finally {
                inputStream.reset();
            }

            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, ByteBuffer byteBuffer) throws IOException {
        ImageHeaderParser.ImageType type;
        int size;
        int i;
        if(byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        size = parsers.size();
        for(i = 0; i < size; ++i) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                type = parser.getType(byteBuffer);
            }
            finally {
                // Runs in finally, so the rewind happens even when getType throws, before the next
                // parser sees the buffer.
                ByteBuffers.rewind(byteBuffer);
            }

            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
