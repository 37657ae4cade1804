/*
 * Immutable holder for the outcome of an application call: a Status, application metadata, status
 * text, session id and a reconnected flag, each returned by one accessor that d8.e_2.a_2 declares.
 */
package app.cast.internal;

import com.google.android.gms.common.api.Status;

public final class ApplicationResult implements d8.e_2.a_2 {
    public final Status status;
    public final d8.d_2 applicationMetadata;
    public final String statusText;
    public final String sessionId;
    public final boolean reconnected;

    /**
     * References are stored as given, with no argument checked or copied, so nulls pass straight
     * through to the accessors.
     */
    public ApplicationResult(Status status, d8.d_2 applicationMetadata, String statusText, String sessionId, boolean reconnected) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.statusText = statusText;
        this.sessionId = sessionId;
        this.reconnected = reconnected;
    }

    @Override
    public final d8.d_2 F() {
        return this.applicationMetadata;
    }

    @Override
    public final String A() {
        return this.statusText;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final Status f() {
        return this.status;
    }

    @Override
    public final boolean g() {
        return this.reconnected;
    }
}
