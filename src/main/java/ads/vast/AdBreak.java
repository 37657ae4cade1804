/*
 * Holds one ad break: its start time, a tracking value printed as its duration, break-level
 * tracking events, a type and position worked out in the constructor, and the adverts placed in
 * it. The type is parsed before the position because resolvePosition uses it to choose a fallback.
 * findAdAt and hasActiveAd scan the adverts in list order, and removeTrackingEvent hands out each
 * break event at most once.
 */
package ads.vast;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AdBreak {
    public final long startTime;
    public int timeTracking;
    public final Map<String, TrackingEvent> trackingEvents;
    public final BreakType breakType;
    public final String position;
    public final String breakId;
    public final ArrayList<Advert> ads;

    public AdBreak(long absoluteTime, int timeTracking, String position, HashMap<String, TrackingEvent> trackingEvents, String breakType, String breakId) {
        this.ads = new ArrayList();
        this.startTime = absoluteTime;
        this.timeTracking = timeTracking;
        // A null map becomes the immutable empty map; otherwise the caller's map is kept as is, so
        // removals made here show in it too.
        this.trackingEvents = trackingEvents == null ? Collections.emptyMap() : trackingEvents;
        this.breakType = AdBreak.parseBreakType(breakType);
        this.position = AdBreak.resolvePosition(position, absoluteTime, this.breakType);
        this.breakId = breakId;
    }

    /**
     * Matching ignores case, and null or any other string falls back to LINEAR, so "Display" gives
     * DISPLAY and "video" gives LINEAR.
     */
    public static AdBreak.BreakType parseBreakType(String breakType) {
        if ("nonlinear".equalsIgnoreCase(breakType)) {
            return AdBreak.BreakType.NONLINEAR;
        }
        if ("display".equalsIgnoreCase(breakType)) {
            return AdBreak.BreakType.DISPLAY;
        }
        return AdBreak.BreakType.LINEAR;
    }

    /**
     * An explicit position wins, lower-cased; otherwise a start of 0 means preroll, a later linear
     * break is midroll, and anything else is "unknown". Examples: ("MidRoll", 0, LINEAR) gives
     * "midroll", (null, 0, DISPLAY) gives "preroll", (null, 30000, NONLINEAR) gives "unknown".
     */
    public static String resolvePosition(String position, long startTime, BreakType breakType) {
        if ("preroll".equalsIgnoreCase(position) || "midroll".equalsIgnoreCase(position) || "postroll".equalsIgnoreCase(position)) {
            return position.toLowerCase();
        }
        if (startTime == 0L) {
            return "preroll";
        }
        if (breakType == AdBreak.BreakType.LINEAR) {
            return "midroll";
        }
        return "unknown";
    }

    /**
     * Each advert covers start up to but not including start plus duration: one at 10000 lasting
     * 15000 matches 10000 to 24999, not 25000. Overlaps go to the earliest in the list; no match
     * gives null.
     */
    public final Advert findAdAt(long offsetMs) {
        for (Advert advert : this.ads) {
            long duration;
            long end = advert.startTime + (duration = advert.timing.duration);
            if (advert.startTime > offsetMs || offsetMs >= end) continue;
            return advert;
        }
        return null;
    }

    public final TrackingEvent removeTrackingEvent(String eventName) {
        TrackingEvent trackingEvent = this.trackingEvents.get(eventName);
        // The check keeps remove from reaching the immutable empty map used when no events were
        // given.
        if (trackingEvent != null) {
            this.trackingEvents.remove(eventName);
        }
        return trackingEvent;
    }

    public final boolean hasActiveAd() {
        for (Advert advert : this.ads) {
            if (!advert.pending) continue;
            return true;
        }
        return false;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final String toString() {
        return String.format("%n--- AdBreak ---%n breakType:%s start:%d milliseconds, duration:%d, position:%s%n Number of adverts:%d", this.breakType.getValue(), this.startTime, this.timeTracking, this.position, this.ads.size());
    }

    public enum BreakType {
        LINEAR,
        NONLINEAR,
        DISPLAY;

        /**
         * Returns the same words parseBreakType accepts; the empty string is never reached by the
         * three constants.
         */
        public String getValue() {
            switch (this) {
                case LINEAR: {
                    return "linear";
                }
                case NONLINEAR: {
                    return "nonlinear";
                }
                case DISPLAY: {
                    return "display";
                }
            }
            return "";
        }
    }

}
