/*
 * Streams an HTTP resource for ExoPlayer over OkHttp. open() merges three layers of headers and
 * adds the range, user agent and encoding headers. It then runs the call synchronously, rejects
 * non-2xx answers together with their body, and skips ahead when the server ignored the range.
 * read() hands out bytes capped at the expected length, and close() ends the transfer and releases
 * the response. read() works on the stream that open() sets, so open() must come first.
 */
package a6;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An HttpDataSource whose requests go through an OkHttp Call.Factory (the app's OkHttpClient, with
 * its interceptors), as ExoPlayer's OkHttp extension does; the player builds it through {@link a_2}.
 */
public final class b_2 extends BaseDataSource implements HttpDataSource {

    /** Builds {@link b_2} sources over one Call.Factory; c is the User-Agent sent with every request. */
    public static final class a_2 implements HttpDataSource.Factory {
        private final Call.Factory callFactory;
        /**
         * The factory hands this one object to every source it creates, so a later
         * setDefaultRequestProperties also changes the defaults of sources already created.
         */
        private final RequestProperties defaultRequestProperties = new RequestProperties();
        /**
         * Read at each createDataSource, so setting it affects only sources created afterwards;
         * null sends no User-Agent header.
         */
        public String c;

        public a_2(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override
        public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            this.defaultRequestProperties.clearAndSet(defaultRequestProperties);
            return this;
        }

        @Override
        public b_2 createDataSource() {
            return new b_2(callFactory, c, defaultRequestProperties);
        }
    }

    private final Call.Factory callFactory;
    private final String userAgent;
    private final RequestProperties defaultRequestProperties;
    private final RequestProperties requestProperties = new RequestProperties();

    private DataSpec dataSpec;
    private Response response;
    private InputStream responseByteStream;
    private boolean opened;
    /**
     * Expected byte count of the open transfer, or C.LENGTH_UNSET when neither the DataSpec nor
     * the response gives one; read() stops at it.
     */
    private long bytesToRead;
    private long bytesRead;

    private b_2(Call.Factory callFactory, String userAgent, RequestProperties defaultRequestProperties) {
        super(/* isNetwork= */ true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public Uri getUri() {
        // The URL comes from the request that produced the response, which can differ from
        // dataSpec.uri after OkHttp follows a redirect; it is null whenever no response is held.
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        bytesRead = 0;
        bytesToRead = 0;
        transferInitializing(dataSpec);

        // Later putAll calls win on equal names: defaults, then this source's properties, then the
        // DataSpec's headers. A name set in all three is sent with the DataSpec's value.
        Map<String, String> headers = new HashMap<>(defaultRequestProperties.getSnapshot());
        headers.putAll(requestProperties.getSnapshot());
        headers.putAll(dataSpec.httpRequestHeaders);
        Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Null for position 0 with unset length, so a whole-resource request sends no Range;
        // position 100 and length 50 give "bytes=100-149".
        String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
        if (range != null) {
            builder.addHeader("Range", range);
        }
        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }
        // Without the gzip flag the server is asked for unencoded bytes, so byte counts and skips
        // line up with offsets in the resource.
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.addHeader("Accept-Encoding", "identity");
        }
        RequestBody body = null;
        if (dataSpec.httpBody != null) {
            body = RequestBody.create(dataSpec.httpBody);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            body = RequestBody.create(new byte[0]);
        }
        builder.method(dataSpec.getHttpMethodString(), body);

        try {
            response = callFactory.newCall(builder.build()).execute();
            responseByteStream = response.body().byteStream();
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }

        int responseCode = response.code();
        if (!response.isSuccessful()) {
            byte[] errorBody;
            try {
                // The error body is read only to attach it to the exception; if reading fails, an
                // empty array is attached instead.
                errorBody = response.body().bytes();
            } catch (IOException e) {
                errorBody = new byte[0];
            }
            Map<String, List<String>> responseHeaders = response.headers().toMultimap();
            // Released here because opened is still false, so close() would not release this
            // response.
            closeConnection();
            throw new InvalidResponseCodeException(responseCode, response.message(), null, responseHeaders, dataSpec, errorBody);
        }

        // A 200 answer to a ranged request carries the whole resource: skip to the asked position.
        long bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesToRead = dataSpec.length;
        } else {
            long contentLength = response.body().contentLength();
            // For example, a 200 answer of 1000 bytes to a request at position 300 gives
            // bytesToSkip 300 and bytesToRead 700; a content length of -1 means unknown.
            bytesToRead = contentLength != -1 ? contentLength - bytesToSkip : C.LENGTH_UNSET;
        }

        opened = true;
        transferStarted(dataSpec);
        try {
            while (bytesToSkip > 0) {
                // skip() may move fewer bytes than asked, so it loops; a skip of zero or less is
                // taken as the position lying past the end of the body.
                long skipped = responseByteStream.skip(bytesToSkip);
                if (skipped <= 0) {
                    throw new HttpDataSourceException(dataSpec, PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, HttpDataSourceException.TYPE_OPEN);
                }
                bytesToSkip -= skipped;
            }
        } catch (IOException e) {
            closeConnection();
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        if (length == 0) {
            return 0;
        }
        if (bytesToRead != C.LENGTH_UNSET) {
            long remaining = bytesToRead - bytesRead;
            if (remaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            // For example, bytesToRead 700, bytesRead 650 and length 4096 read at most 50; the
            // cast cannot overflow because the minimum never exceeds length.
            length = (int) Math.min(length, remaining);
        }
        int read;
        try {
            read = responseByteStream.read(buffer, offset, length);
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        bytesRead += read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public void close() {
        // A second close(), or close() without a successful open(), does nothing, so transferEnded
        // is only reported after transferStarted.
        if (opened) {
            opened = false;
            transferEnded();
            closeConnection();
        }
    }

    private void closeConnection() {
        if (response != null) {
            response.close();
            response = null;
        }
        responseByteStream = null;
    }
}
