/*
 * Wraps an OkHttp callback so that each asynchronous call's outcome is fed into a metrics object
 * before the original callback runs. The start time comes from whoever creates the wrapper; the
 * end time is read from the timer when the failure or the response arrives.
 */
package network3;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import zd.k_2;

/**
 * The {@link okhttp3.Callback} wrapper used to instrument the okhttp3 library on the asynchronous
 * (and queued) mechanism.
 */
public final class TrackedCallback implements okhttp3.Callback {

  public final k_2 timer;
  public final okhttp3.Callback delegate;
  public final td.c_2 metrics;
  public final long startTime;

  public TrackedCallback(
      okhttp3.Callback callback, yd.e_2 config,
      k_2 timer, long startTime) {
    this.delegate = callback;
    // A separate metrics object is built from config for each wrapped callback.
    this.metrics = new td.c_2(config);
    this.startTime = startTime;
    this.timer = timer;
  }

  @Override
  public final void onFailure(final Call call, final IOException e) {
    final Request request = call.request();

    // The request, its URL and its method are each null-checked, so a partial request still
    // reaches the logging step.
    if (request != null) {
      final HttpUrl url = request.url();
      if (url != null) {
        this.metrics.m(url.url().toString());
      }
      if (request.method() != null) {
        this.metrics.e(request.method());
      }
    }
    this.metrics.h(startTime);
    this.metrics.l(this.timer.a());
    NetworkUtils.logError(this.metrics);

    // Delegation comes last, after logging, so the caller still sees the original exception.
    delegate.onFailure(call, e);
  }

  @Override
  public final void onResponse(final Call call, final Response response) throws IOException {
    // The end time is read before the response is handed on, so the delegate's own work is not
    // counted.
    final long rpcEnd = this.timer.a();
    FirebasePerfOkHttpClient.a(response, this.metrics, startTime, rpcEnd);
    this.delegate.onResponse(call, response);
  }
}
