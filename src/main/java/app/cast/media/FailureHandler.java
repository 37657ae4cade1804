/*
 * Turns a failed task into a failure report: onFailure picks a code from the exception and passes
 * it, with the stored request id, to each ResultListener in the client session's failureListeners.
 */
package app.cast.media;

import app.cast.internal.ResultListener;
import app.common.api.StatusException;
import tasks.FailureListener;

import java.util.List;

public final class FailureHandler implements FailureListener {
    public final RequestIdGenerator generator;
    public final long requestId;

    public FailureHandler(RequestIdGenerator gen, long reqId) {
        this.generator = gen;
        this.requestId = reqId;
    }

    @Override
    public final void onFailure(Exception exc) {
        RequestIdGenerator gen = this.generator;
        long reqId = this.requestId;
        // 13 is reported for any exception that is not a StatusException.
        int code = 13;

        if (exc instanceof StatusException) {
            StatusException api = (StatusException)exc;
            code = api.status.g;
        }

        for (ResultListener listener : (List<ResultListener>) gen.client.session.failureListeners) {
            listener.notifyFailure(code, reqId, null);
        }
    }
}
