package ads.vast;

import static formatting.TextFormatter.indent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 Container for data used to trigger interactive ads to run.
 */
public final class InteractiveCreative
{
    /**
     Location of the interactive advertising logic.
     */
    public final String source;

    /**
     Properties specific to interactive ads.
     Maybe empty if none exist.
     */
    public final List<AdProperty> properties;

    /**
     Tracking events for the interactive ad.
     If the ad is not SIMID there will be no tracking events.
     */
    public TrackingEvent trackingEvent;

    public ArrayList extensions;

    /***
     Constructs a new instance of Interactive Creative object.

     @param source the SIMID Asset uri.
     @param parameters list of ad properties for the Asset.
     @param trackingEvent The tracking event of the Asset.
     */
    public InteractiveCreative(String source, ArrayList<AdProperty> parameters, TrackingEvent trackingEvent) {
        this.source = source;
        // properties must be set before findApiFramework runs, because that method reads it.
        this.properties = parameters == null ? Collections.emptyList() : parameters;

        AdProperty property = findApiFramework();
        // The match is exact and case-sensitive, e.g. "simid" does not count. A null value on the
        // matched property throws.
        boolean isSimid = (property != null) && property.value.equals("SIMID");

        // For anything other than SIMID, trackingEvent stays null even when one was passed in.
        if (isSimid) {
            this.trackingEvent = trackingEvent;
        }
    }

    /**
     * Returns the apiFramework property of the creative, if available.
     */
    public final AdProperty findApiFramework() {
        // The first property named apiFramework wins, and null is returned if there is none. A
        // property with a null name throws.
        AdProperty ret = null;

        for (AdProperty property : properties) {
            if (property.name.equals("apiFramework")) {
                ret = property;
                break;
            }
        }

        return ret;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("\nInteractiveCreative source:");
        builder.append(source);

        if (!properties.isEmpty()) {
            builder.append("\nProperties: ");
        }
        for (AdProperty property: properties) {
            builder.append("\n").append(indent(property));
        }

        if (trackingEvent != null) {
            builder.append("\nTracking event: ");
            builder.append(indent("\n " + trackingEvent.toString()));
        }

        return builder.toString();
    }
}
