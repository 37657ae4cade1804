// Stand-in for Firebase Performance, which no registry here serves: only the members this app calls.
package com.google.firebase.perf.network;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp calls with network tracing. Nothing is traced here: each call runs as plain OkHttp.
 */
public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }

    /** Records the timing of a finished response into the request metrics; dropped here. */
    public static void a(Response response, Object metrics, long startTime, long endTime) {
    }
}
