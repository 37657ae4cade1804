/*
 * Holds the result of one HTTP request: status code, case-insensitive header map, an error code,
 * and the body as a stream that is read once into a cached byte array. A network failure uses the
 * error-code constructor and carries no body or headers. The header constructor copies the
 * connection's headers and wraps the body in a gzip decoder when the first Content-Encoding value
 * mentions gzip. getContent then drains that stream and rewrites the headers to match the decoded
 * bytes.
 */
package network;

import ads.vast.AdConstants;

import logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public final class HttpResponse2 {
    public static final List<String> SKIPPED_HEADERS = Collections.singletonList("Transfer-Encoding");

    public final int statusCode;
    public InputStream body;

    public AdConstants.ErrorCode2 errorCode;

    public final TreeMap headers;

    public byte[] content;

    public HttpResponse2(int statusCode) {
        this.errorCode = AdConstants.ErrorCode2.NONE;
        // Case-insensitive ordering lets a lookup such as "Content-Encoding" match whatever casing
        // the server sent.
        this.headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);

        this.statusCode = statusCode;
    }
    public HttpResponse2(Map responseHeaders, InputStream bodyInput, int statusCode) {
        this(statusCode);

        Iterator<Entry<String, List<String>>> iterator = responseHeaders.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<String, List<String>> next = iterator.next();

            // Entries with a null key are skipped. HttpURLConnection reports the status line under
            // a null key, and a TreeMap with this comparator cannot hold one.
            if (next.getKey() != null) {
                this.headers.put(next.getKey(), next.getValue());
            }
        }

        List list = (List) this.headers.get("Content-Encoding");

        // Only the first value is checked, after lowercasing, so "GZIP" or "x-gzip" also count.
        if (list != null && ((String) list.get(0)).toLowerCase().contains("gzip")) {
            try {
                this.body = new GZIPInputStream(bodyInput);

            } catch (IOException e) {
                // The gzip decoder reads the stream header when it is built; if that fails, the
                // raw stream is used instead.
                this.body = bodyInput;
            }
        } else {
            this.body = bodyInput;
        }
    }

    /**
     * After the first call, the cached array is returned, including the empty array stored after a
     * failure, so a failed read is not retried.
     */
    public final byte[] getContent() {
        if (this.content != null) {
            return this.content;
        }

        Exception e;

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            try {
                // Reads in 64 KiB chunks until the stream reports its end.
                byte[] bArr = new byte[65536];
                while (true) {

                    int read = this.body.read(bArr);

                    if (read == -1) {
                        break;
                    }

                    byteArrayOutputStream.write(bArr, 0, read);
                }

                byteArrayOutputStream.flush();
                this.content = byteArrayOutputStream.toByteArray();

                TreeMap treeMap = this.headers;

                // The headers now describe the stored bytes: Content-Length becomes the decoded
                // length and Content-Encoding is dropped. Example: 1,000 gzip bytes that expand to
                // 4,096 give Content-Length "4096".
                treeMap.put("Content-Length", Collections.singletonList(Integer.toString(this.content.length)));

                treeMap.remove("Content-Encoding");

                byteArrayOutputStream.close();

            } catch (Throwable th) {

                // The original failure is rethrown after an attempt to close the buffer, with any
                // close failure attached as suppressed. Any Exception is then logged, marks the
                // response ERR_READ_STREAM and leaves an empty cached array.
                try {
                    throw th;

                } catch (Throwable th2) {
                    try {
                        byteArrayOutputStream.close();

                    } catch (Throwable th3) {
                        try {
                            th.addSuppressed(th3);

                        } catch (Exception e3) {
                            e = e3;
                            Logger2.logError(AdConstants.getTag(), "getContent exception: " + e.getMessage());
                            this.errorCode = AdConstants.ErrorCode2.ERR_READ_STREAM;
                            this.content = new byte[0];

                            return this.content;
                        }
                    }
                    try {
                        throw th2;

                    } catch (Exception e4) {
                        e = e4;
                        Logger2.logError(AdConstants.getTag(), "getContent exception: " + e.getMessage());
                        this.errorCode = AdConstants.ErrorCode2.ERR_READ_STREAM;
                        this.content = new byte[0];

                        return this.content;
                    }
                }
            }
        } catch (Exception e5) {
            // A failure outside the inner block gets the same handling: it is logged, sets
            // ERR_READ_STREAM, and leaves an empty cached array.
            e = e5;
            Logger2.logError(AdConstants.getTag(), "getContent exception: " + e.getMessage());
            this.errorCode = AdConstants.ErrorCode2.ERR_READ_STREAM;
            this.content = new byte[0];

            return this.content;
        }

        return this.content;
    }

    /**
     * Used for failed requests: the response keeps only the error code and the status code it is
     * given, with no body or headers.
     */
    public HttpResponse2(AdConstants.ErrorCode2 networkError, int statusCode) {
        this(statusCode);

        this.errorCode = networkError;
    }
}
