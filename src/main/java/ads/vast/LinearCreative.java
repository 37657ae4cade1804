package ads.vast;

import static formatting.TextFormatter.indent;

import android.text.TextUtils;

import ads.vast.VastParser.LinearCreativeBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import util.TimeUtils;

/**
 Represents a Linear creative element.
 Linear ad creatives provide an asset URI, video clicks, tracking events and icons.
 */
public final class LinearCreative extends CreativeBase
{
    /**
     Set of creative specific URLs/tracking events.
     Eg. Start, stop etc. and the URL for the reporting server.
     Maybe empty but will not be null.
     */
    public final Map<String, TrackingEvent> trackingEvents;

    /**
     Creative asset URL.
     Empty string if no associated resource.
     */
    public final String assetUri;

    /**
     Playing time for the ad.
     */
    public long duration;

    /**
     Click tracking information for the video creative.
     Never null; empty click tracking is used if none was given.
     */
    public final ClickTracking videoClicks;

    /**
     The skip offset.
     Can be null.
     */
    public final String skipOffset;

    /**
     InteractiveCreative object.
     */
    public final InteractiveCreative interactiveCreative;

    /**
     Collection of icons for this creative.
     See definition of {@link Icon2} for more details.
     */
    public final ArrayList<Icon2> icons;

    /**
     Linear creative object.

     @param creative The LinearCreativeBuilder object that contain the non-duplicated values associated with the given creative.
     @param clickTracking The set of click tracking urls associated with the media asset.
     @param interactiveParams The InteractiveCreative object.
     */
    public LinearCreative(LinearCreativeBuilder creative, ClickTracking clickTracking, InteractiveCreative interactiveParams) {
        //CreativeBase related.
        super(creative);

        duration = TimeUtils.parseTime(0, creative.duration);
        // The builder's map is kept by reference. Null becomes an immutable empty map.
        this.trackingEvents = creative.eventTrackers == null ? Collections.emptyMap() : creative.eventTrackers;
        // videoClicks is never null. Empty tracking, built from "" and two nulls, is the default.
        this.videoClicks = clickTracking == null ? new ClickTracking("", null, null) : clickTracking;
        // icons is taken from the builder as-is, with no default applied.
        this.icons = creative.icons;
        // A null or empty mediaUrl gives "", so assetUri is never null.
        this.assetUri = !TextUtils.isEmpty(creative.mediaUrl) ? creative.mediaUrl : "";
        // This may be null. toString appends it only when present.
        this.interactiveCreative = interactiveParams;
        this.skipOffset = creative.skipOffset;
    }

    @Override
    public String toString()
    {
        // Event and icon text are built first but appended last. The output order is asset URI,
        // interactive creative, base fields, skip offset, events, clicks, icons.
        StringBuilder eventsString = new StringBuilder();
        StringBuilder iconsString = new StringBuilder();

        if (trackingEvents.size() > 0) {
            eventsString.append("\n  ** Tracking events - ");
            for (Map.Entry<String, TrackingEvent> entry : trackingEvents.entrySet()) {
                eventsString.append(indent("\n " + entry.toString()));
            }
        }

        if (!icons.isEmpty()) {
            iconsString.append("\n  ** Industry Icon(s) - ");
            for (Icon2 icon : icons) {
                iconsString.append(indent(icon));
            }
        }
        StringBuilder ret = new StringBuilder("\n--- Linear Creative:");
        ret.append("\n - assetUri:").append(assetUri);

        if (this.interactiveCreative != null) {
            ret.append(interactiveCreative);
        }
        ret.append(super.toString());

        // A null or empty skip offset is left out of the output entirely.
        if (!TextUtils.isEmpty(skipOffset)) {
            ret.append("\n - SkipOffset:");
            ret.append(skipOffset);
        }
        ret.append(eventsString);
        ret.append(indent(videoClicks));
        ret.append(iconsString);

        return ret.toString();
    }

}
