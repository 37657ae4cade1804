/*
 * Implements five unrelated interfaces around one untyped sdk object; each method casts sdk to the
 * type it needs, so a method whose cast does not match the object actually passed throws
 * ClassCastException. It serves as a single-segment index, a measurement event sink, a cast
 * listener that sends a logging message, a transcoder wrapping resources with Resources, and a
 * controller that wraps created clients. All of the segment-index methods ignore their arguments'
 * meaning and return constants or an argument unchanged.
 */
package media.transcode;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import bitmap.ResourcesWrapper;

import cast.CastConnection;
import cast.CastListener;

import castinfo.CastCapability;
import cast.internal2.CastMessageWrapper;

import common.ClientHandle;
import common.ClientWrapper;

import control.Controller;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import measurement.EventSink;
import measurement.MeasurementApi;
import measurement.MeasurementHost;

import segments.Segment;

import source.SegmentIndex;

public final class DelegatingHandler implements ResourceTranscoder, SegmentIndex, CastListener, EventSink, Controller {
    public final Object sdk;

    public DelegatingHandler(final Object sdk) {
        super();
        this.sdk = sdk;
    }

    @Override
    public final Segment getSegment(final long n) {
        // The segment number is ignored: every index yields the sdk object cast to Segment.
        return (Segment) this.sdk;
    }

    @Override
    public final void logEvent(final String s, final Bundle bundle) {
        // A non-empty name is rejected with an exception; an empty or null name is logged as an
        // "_err" event from origin "auto", stamped with the current wall-clock time.
        if (!TextUtils.isEmpty(s)) {
            ((MeasurementApi)this.sdk).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        final MeasurementApi measurementApi = (MeasurementApi)this.sdk;
        ((MeasurementHost)measurementApi.host).logger.getClass();
        measurementApi.logInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final void onConnected(final CastConnection castConnection) {
        try {
            final CastMessageWrapper castMessageWrapper = (CastMessageWrapper) this.sdk;
            // The message is sent only when the connected device reports logging support;
            // otherwise the call does nothing.
            if (castConnection.info.getCapabilities().contains(CastCapability.CAST_TV_CLIENT_CAPABILITY_LOGGING_SUPPORTED)) {
                castConnection.channel.sendMessage(castMessageWrapper);
            }
        } catch (Throwable t) {
            // rethrow lets checked exceptions from the cast calls leave onConnected without a
            // throws clause.
            throw rethrow(t);
        }
    }

    @Override
    public final Resource transcode(final Resource resource, final Options options) {
        final Resources resources = (Resources) this.sdk;
        Object o;
        // A null input gives a null result instead of a wrapper around nothing.
        if (resource == null) {
            o = null;
        } else {
            o = new ResourcesWrapper(resources, resource);
        }
        return (Resource) o;
    }

    @Override
    public final Object createClient() {
        // The controller's client is cast to ClientHandle and wrapped, so sdk must be a Controller
        // whose client is a ClientHandle.
        final Object client = ((Controller) this.sdk).createClient();
        return new ClientWrapper((ClientHandle) client);
    }

    /**
     * Constructor for the transcoder role, where sdk is the Resources object that transcode casts
     * back.
     */
    public DelegatingHandler(final Resources sdk) {
        this.sdk = sdk;
    }

    @Override
    public final long getFirstSegmentNum(final long n) {
        return 0L;
    }

    @Override
    public final long getSegmentCount(final long n, final long n2) {
        // The segment count is the second argument returned unchanged.
        return n2;
    }

    @Override
    public final long getSegmentTimeUs(final long n, final long n2) {
        return 0L;
    }

    @Override
    public final long getDurationUs(final long n, final long n2) {
        // Returns Long.MIN_VALUE + 1 whatever the arguments.
        return -9223372036854775807L;
    }

    @Override
    public final long getFirstAvailableSegmentNum(final long n, final long n2) {
        return 0L;
    }

    @Override
    public final long getMinSegmentNum(final long n) {
        // Reports 1 as the minimum segment number, while getFirstSegmentNum and
        // getFirstAvailableSegmentNum report 0.
        return 1L;
    }

    @Override
    public final boolean isExplicit() {
        return true;
    }

    @Override
    public final long getTimeUs() {
        return 0L;
    }

    @Override
    public final long getSegmentNumForTime(final long n, final long n2) {
        // Every time maps to segment 1.
        return 1L;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
