/*
 * Runs a blocking GET for an HttpRequest on the calling thread and hands the outcome, as an
 * HttpResponse2, to registered callbacks. execute opens the connection and copies the headers. It
 * then starts a watchdog on a single-thread executor that disconnects the connection once the
 * timeout passes, and reads the status, body stream and headers. Each caught failure becomes a
 * response whose error code depends on how far the request got. finish runs at the end of both
 * normal and failing paths: it notifies the callbacks or, when there are none, closes the body,
 * and then disconnects.
 */
package network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import ads.vast.AdConstants;
import ads.vast.ResponseCallback;

import callbacks.CallbackList;

import callback.CallbackResult;

import logging.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class HttpTask {

    public final HttpRequest request;

    public final CallbackList listeners = new CallbackList();

    public HttpTask(HttpRequest request, ResponseCallback<HttpResponse2> listener) {
        this.request = request;

        // A null listener is not added, which leaves the list empty and makes finish close the
        // body itself.
        if (listener != null) {
            ((Collection) listeners.entries).add(listener);
        }
    }

    public static void execute(final HttpRequest httpRequest, final ResponseCallback<HttpResponse2> listener) {
        final HttpTask task = new HttpTask(httpRequest, listener);

        // This executor runs only the DisconnectTimer; the request itself stays on the calling
        // thread.
        ExecutorService service = java.util.concurrent.Executors.newSingleThreadExecutor();

        HttpURLConnection httpConnection = null;
        HttpResponse2 httpResponse;

        // stage the request had reached, logged as FLAG when it fails
        int flag = 0;
        // responseCode stays 0 unless getResponseCode returned, and that value is what error
        // responses carry.
        int responseCode = 0;

        try {
            try {
                URL url = new URL(task.request.url);

                httpConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                int timeout = task.request.timeoutMillis;

                // The watchdog is built now but started only after the URL checks below, so an
                // invalid URL starts no timer.
                DisconnectTimer disconnectTimer = new DisconnectTimer(httpConnection, timeout);

                httpConnection.setRequestMethod("GET");
                httpConnection.setDoInput(true);
                httpConnection.setInstanceFollowRedirects(true);
                httpConnection.setAllowUserInteraction(true);

                Set<Entry<String, String>> headers = task.request.headers.entrySet();

                for (Entry<String, String> entry : headers) {
                    // Cookie headers are left out of the request; every other header is sent as
                    // given.
                    boolean cookie = entry.getKey().equalsIgnoreCase("Cookie");

                    if (!cookie) {
                        String key = entry.getKey();
                        String value = entry.getValue();

                        httpConnection.setRequestProperty(key, value);
                    }
                }

                // throws URISyntaxException for URLs that are not valid URIs
                url.toURI();
                // Starting the timer just before connect means the timeout covers connecting and
                // reading the status and headers. If the timer fires, the disconnect breaks the
                // pending call, which ends up in one of the catch blocks below.
                service.execute(disconnectTimer);

                AdConstants.getTag();
                Logger2.log(32, "Executing HTTP request:" + task.request.url);

                httpConnection.connect();

                InputStream bodyInput;

                // flag records progress for mapping errors: 0 until connect returns, 1 while the
                // status is read, 2 once the body stream is chosen, and 3 once the headers are in
                // hand.
                flag = 1;
                responseCode = httpConnection.getResponseCode();

                // Status 400 and above reads from the error stream, which HttpURLConnection may
                // return as null when there is no body.
                bodyInput = responseCode >= 400 ? httpConnection.getErrorStream() :
                        httpConnection.getInputStream();

                flag = 2;

                httpConnection.getResponseMessage();
                Map<String, List<String>> headerMap = httpConnection.getHeaderFields();

                flag = 3;

                log(responseCode);

                httpResponse = new HttpResponse2(headerMap, bodyInput, responseCode);

            } catch (URISyntaxException
                    | java.net.MalformedURLException e6) {

                Logger2.logError(AdConstants.getTag(), "******* Malformed URL exception:" + e6.getMessage());

                httpResponse = new HttpResponse2(AdConstants.ErrorCode2.ERR_MALFORMED_URL, responseCode);

            } catch (SocketTimeoutException e2) {

                Logger2.logError(
                        AdConstants.getTag(),
                        "******* Socket Timeout exception:" + e2.getMessage()
                                + ", FLAG:" + flag);

                // Example: a timeout during connect leaves flag at 0 and gives
                // ERR_CONNECTION_FAILED; a timeout while reading the status code happens at flag 1
                // and gives ERR_READ_TIMEOUT.
                AdConstants.ErrorCode2 errorCode = flag == 0 ? AdConstants.ErrorCode2.ERR_CONNECTION_FAILED
                        : AdConstants.ErrorCode2.ERR_READ_TIMEOUT;

                httpResponse = new HttpResponse2(errorCode, responseCode);

            } catch (UnknownHostException e3) {

                Logger2.logError(
                        AdConstants.getTag(),
                        "******* Unknown host exception:" + e3.getMessage()
                                + ", FLAG:" + flag);

                // An unknown host maps to ERR_UNRESOLVABLE_HOST at any stage.
                httpResponse = new HttpResponse2(AdConstants.ErrorCode2.ERR_UNRESOLVABLE_HOST, responseCode);

            } catch (IOException e4) {

                Logger2.logError(
                        AdConstants.getTag(),
                        "******* Server connection exception:" + e4.getMessage()
                                + ", FLAG:" + flag);

                // Other I/O failures follow the same stage rule, so any failure after connect is
                // reported as ERR_READ_TIMEOUT.
                AdConstants.ErrorCode2 errorCode = flag == 0 ? AdConstants.ErrorCode2.ERR_CONNECTION_FAILED
                        : AdConstants.ErrorCode2.ERR_READ_TIMEOUT;

                httpResponse = new HttpResponse2(errorCode, responseCode);
            }

        } catch (Throwable throwable) {

            // An unchecked failure still stops the watchdog and notifies the callbacks, with a
            // null response, before it propagates.
            service.shutdownNow();
            task.finish(httpConnection, null);
            throw throwable;
        }

        // shutdownNow interrupts the sleeping watchdog, so it exits without disconnecting; finish
        // then disconnects the connection itself.
        service.shutdownNow();
        task.finish(httpConnection, httpResponse);
    }

    /**
     * The connection is disconnected right after the callbacks return, so a callback must finish
     * with the body stream, for example through getContent, inside onResponse.
     */
    public final void finish(final HttpURLConnection httpConnection, final HttpResponse2 httpResponse) {

        // With no callbacks, the body stream is closed and cleared so it is not left open; close
        // errors are ignored.
        if (((Collection) listeners.entries).isEmpty()) {
            if (httpResponse != null) {
                InputStream body = httpResponse.body;

                if (body != null) {
                    try {
                        body.close();
                        httpResponse.body = null;

                    } catch (Exception ignored) {
                    }
                }
            }

        } else {

            CallbackList listeners2 = this.listeners;

            // Every callback gets the same CallbackResult wrapping the response, which is null
            // when execute failed with an unchecked error.
            CallbackResult callbackEvent = new CallbackResult(httpResponse);
            Iterator iterator = ((Collection) listeners2.entries).iterator();

            while (iterator.hasNext()) {
                ((ResponseCallback) iterator.next()).onResponse(callbackEvent);
            }
        }

        if (httpConnection != null) {
            httpConnection.disconnect();
        }
    }

    public static void log(final int responseCode) {
        AdConstants.getTag();

        Logger2.log(32, "The response is: " + responseCode);
    }

    /**
     * Watchdog run on the executor: it sleeps for the timeout, then disconnects the connection
     * unless it is interrupted first.
     */
    public static final class DisconnectTimer implements Runnable {
        public final Integer timeout;

        public final HttpURLConnection connection;

        public DisconnectTimer(final HttpURLConnection connection, final Integer timeoutMillis) {
            this.connection = connection;
            this.timeout = timeoutMillis;
        }

        @Override
        public final void run() {
            try {
                Thread.sleep(timeout);

            } catch (final InterruptedException e) {
                // In this code, the interrupt comes from shutdownNow after the request finished.
                // The interrupt flag is restored and the connection is left alone.
                Thread.currentThread().interrupt();
                return;
            }

            // Reaching here means the timeout elapsed before shutdownNow. Disconnecting then makes
            // any blocked call on the connection fail.
            connection.disconnect();
            Logger2.logError(AdConstants.getTag(), "Timer thread closed HTTP connection, exiting");
        }
    }
}
