package ads.vast;

import static formatting.TextFormatter.indent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 A collection of NonLinearCreative objects.
 */
public final class NonLinearAds
{
    /**
     The non linear ad tracking events.
     Maybe empty but not null.
     */
    public final Map<String, TrackingEvent> trackingEvents;

    /**
     List of NonLinearCreatives for the current ad.
     Always non-null but will be an empty list if there are no NonLinearCreatives.
     */
    public final List<NonLinearCreative> nonLinearCreatives;

    /**
     Returns an empty NonLinearAds object.
     */
    public NonLinearAds() {
        // The empty instance holds immutable empty collections, so it can be iterated without null
        // checks.
        trackingEvents = Collections.emptyMap();
        nonLinearCreatives = Collections.emptyList();
    }

    /**
     Non linear Ad ctor.

     @param nonLinearResources List of non linear creatives.
     @param trackingEvents A list of non linear tracking events.
     */
    public NonLinearAds(
            ArrayList<NonLinearCreative> nonLinearResources, HashMap<String, TrackingEvent> trackingEvents) {
        // The tracking map is kept by reference and stays mutable. The creative list, by contrast,
        // is wrapped as an unmodifiable view.
        this.trackingEvents = trackingEvents == null ? Collections.emptyMap() : trackingEvents;
        this.nonLinearCreatives = nonLinearResources == null ? Collections.emptyList() :
                Collections.unmodifiableList(nonLinearResources);
    }

    @Override
    public String toString() {
        String ret = "";

        // With no creatives this returns "", even when tracking events exist.
        if (!nonLinearCreatives.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n--- NonLinear Ads:");

            if (trackingEvents.size() > 0) {
                builder.append("\n  ** Tracking events - ");
                for (Map.Entry<String, TrackingEvent> entry: trackingEvents.entrySet()) {
                    builder.append(indent("\n " + entry.toString()));
                }
            }

            for (NonLinearCreative creative: nonLinearCreatives) {
                builder.append(indent(creative));
            }
            ret = builder.toString();
        }
        return ret;
    }
}
