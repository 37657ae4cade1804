/*
 * Stands in for an HttpURLConnection, forwarding each call to it while feeding the URL, request
 * method, response code, content type and timing into a shared metrics object. The first call that
 * needs a start time starts the timer once, and the first call to getResponseCode or
 * getResponseMessage fixes endTime once. Returned streams are wrapped in TrackedInputStream or
 * TrackedOutputStream, so reads and writes keep reporting to the same metrics and timer. An
 * IOException caught around a connection call is logged through NetworkUtils.logError with the
 * current time and then rethrown unchanged.
 */
package network3;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import oe.s_2;

import zd.k_2;

/**
 * Wraps an {@link HttpURLConnection} with code to track the lifetime of the network request. It
 * also monitors the I/O operations by wrapping the {@link InputStream} and {@link
 * java.io.OutputStream} to gather all the data related to the performance of each event.
 *
 * <p>IO exceptions are rethrown to keep the same flow expected from the default implementation.
 */
public final class TrackedConnection {

  public static final sd.a_2 logger = sd.a_2.d();

  public final HttpURLConnection connection;

  public final k_2 timer;

  public final td.c_2 metrics;

  /**
   * A value of -1 means not yet recorded; each of these fields is set at most once.
   */
  public long startTime = -1;
  public long endTime = -1;

  public TrackedConnection(
      HttpURLConnection connection, k_2 timer, td.c_2 metrics) {

    this.connection = connection;
    this.metrics = metrics;
    this.timer = timer;

    // The URL goes into metrics at construction, before any request method or timing is known.
    metrics.m(connection.getURL().toString());
  }

  public final void connect() throws IOException {
    // Only the first of connect or recordRequestMethod starts the timer, so calling connect after
    // getInputStream keeps the earlier start.
    if (startTime == -1) {
      this.timer.d();
      startTime = this.timer.a;
      metrics.h(startTime);
    }

    // On failure, the timer reading goes to metrics and the error is logged before it is rethrown,
    // so callers see the same exception a bare connection would throw.
    try {
      connection.connect();
    } catch (IOException e) {
      metrics.l(timer.a());
      NetworkUtils.logError(metrics);
      throw e;
    }
  }

  public final Object getContent() throws IOException {
    // The method and response code are recorded before the content is fetched; an IOException from
    // getResponseCode at this point propagates without being logged.
    recordRequestMethod();
    metrics.f(connection.getResponseCode());
    Object content;

    try {
      content = connection.getContent();
    } catch (IOException e) {
      metrics.l(timer.a());
      NetworkUtils.logError(metrics);
      throw e;
    }

    // A stream result is wrapped so that timing continues while it is read; any other object has
    // its content length and end time recorded right away.
    if (content instanceof InputStream) {
      metrics.j(connection.getContentType());
      content = new TrackedInputStream((InputStream) content, metrics, timer);
    } else {
      metrics.j(connection.getContentType());
      metrics.k(connection.getContentLength());
      metrics.l(timer.a());
      metrics.c();
    }

    return content;
  }

  public final Object getContentOfTypes(Class[] types) throws IOException {
    recordRequestMethod();
    metrics.f(connection.getResponseCode());
    Object content;

    try {
      content = connection.getContent(types);
    } catch (IOException e) {
      metrics.l(timer.a());
      NetworkUtils.logError(metrics);
      throw e;
    }

    if (content instanceof InputStream) {
      metrics.j(connection.getContentType());
      content = new TrackedInputStream((InputStream) content, metrics, timer);
    } else {
      metrics.j(connection.getContentType());
      metrics.k(connection.getContentLength());
      metrics.l(timer.a());
      metrics.c();
    }

    return content;
  }

  /**
   * Returns an error stream.
   */
  public final InputStream getErrorStream() {
    recordRequestMethod();
    // A failed response-code read is only noted through logger and does not stop the error stream
    // from being returned.
    try {
      metrics.f(connection.getResponseCode());
    } catch (IOException e) {
      logger.a();
    }

    InputStream errorStream = connection.getErrorStream();

    // A null error stream, which HttpURLConnection returns when there is no error body, is
    // returned unwrapped.
    if (errorStream != null) {
      return new TrackedInputStream(errorStream, metrics, timer);
    } else {
      return errorStream;
    }
  }

  public final InputStream getInputStream() throws IOException {
    recordRequestMethod();
    metrics.f(connection.getResponseCode());
    metrics.j(connection.getContentType());

    try {
      InputStream stream = connection.getInputStream();

      if (stream != null) {
        return new TrackedInputStream(stream, metrics, timer);
      } else {
        return stream;
      }
    } catch (IOException e) {
      metrics.l(timer.a());
      NetworkUtils.logError(metrics);
      throw e;
    }
  }

  public final OutputStream getOutputStream() throws IOException {
    try {
      final OutputStream stream = connection.getOutputStream();
      if (stream != null) {
        return new TrackedOutputStream(stream, metrics, timer);
      } else {
        return stream;
      }
    } catch (IOException e) {
      metrics.l(timer.a());
      NetworkUtils.logError(metrics);
      throw e;
    }
  }

  public final int getResponseCode() throws IOException {
    recordRequestMethod();

    // The first call to this method or to getResponseMessage stores the timer reading in endTime
    // and writes it through metrics.e's builder; later calls keep that value.
    if (endTime == -1) {
      endTime = timer.a();
      s_2.a_2 builder = metrics.e;
      builder.l();
      ae.h_2.B((ae.h_2) builder.c, endTime);
    }

    int responseCode;
    try {
      responseCode = connection.getResponseCode();
    } catch (IOException e) {
      metrics.l(timer.a());
      NetworkUtils.logError(metrics);
      throw e;
    }

    metrics.f(responseCode);
    return responseCode;
  }

  public final String getResponseMessage() throws IOException {
    recordRequestMethod();

    if (endTime == -1) {
      endTime = timer.a();
      s_2.a_2 builder = metrics.e;
      builder.l();
      ae.h_2.B((ae.h_2) builder.c, endTime);
    }

    String responseMessage;
    try {
      responseMessage = connection.getResponseMessage();
      metrics.f(connection.getResponseCode());
    } catch (IOException e) {
      metrics.l(timer.a());
      NetworkUtils.logError(metrics);
      throw e;
    }

    return responseMessage;
  }

  public final void recordRequestMethod() {
    if (startTime == -1) {
      this.timer.d();
      startTime = this.timer.a;
      metrics.h(startTime);
    }

    // With no method set, doOutput decides: a connection with setDoOutput(true) is reported as
    // POST, otherwise as GET.
    String requestMethod = connection.getRequestMethod();
    if (requestMethod != null) {
      metrics.e(requestMethod);
    } else if (connection.getDoOutput()) {
      metrics.e("POST");
    } else {
      metrics.e("GET");
    }
  }

  /**
   * Equality, hash code and string form all come from the wrapped connection.
   */
  @Override
  public final boolean equals(Object obj) {
    return connection.equals(obj);
  }

  @Override
  public final int hashCode() {
    return connection.hashCode();
  }

  @Override
  public final String toString() {
    return connection.toString();
  }
}
