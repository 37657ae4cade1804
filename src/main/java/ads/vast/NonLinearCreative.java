package ads.vast;

import static formatting.TextFormatter.indent;

import ads.vast.VastParser.LinearCreativeBuilder;
import ads.vast.Resource.ResourceType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 Represents a single NonLinearCreative element.
 */
public final class NonLinearCreative extends CreativeBase
{
    /**
     Click tracking information for the video creative.
     Never null; empty click tracking is used if none was given.
     */
    public final ClickTracking videoClicks;

    /**
     Map of resources associated with a creative, e.g. Static resource / IFrame.
     */
    public final EnumMap<ResourceType, Resource> resources = new EnumMap<ResourceType, Resource>(ResourceType.class);

    /**
     The non linear ad tracking events specific to this non-linear ad creative.
     Not set by the constructor.
     */
    public Map<String, TrackingEvent> trackingEvents;

    /**
     Properties specific to nonlinear ads.
     Maybe empty if none exist.
     */
    public final List<AdProperty> properties;

    /**
     Constructs an instance of NonLinearCreative from a NonLinearCreative builder.
     @param creative A builder object containing properties for this creative
     @param clickTracking ClickTracking object if click tracking urls are associated with this NonLinearCreative
     @param resources The collections of resources associated with this non linear creative.
     */
    public NonLinearCreative(LinearCreativeBuilder creative, ClickTracking clickTracking, ArrayList<Resource> resources) {
        // The base constructor runs first and sets the id, adId, sequence and extensions from the
        // builder.
        super(creative);

        // videoClicks is never null. Empty tracking is the default.
        this.videoClicks = clickTracking == null ? new ClickTracking("", null, null) : clickTracking;
        // Properties come from the builder's interactiveParams list, kept by reference. Null
        // becomes an empty list.
        this.properties = creative.interactiveParams == null ? Collections.emptyList() : creative.interactiveParams;
        new HashMap<>();

        // Null resources are allowed. Only one resource is kept per type, and the last one of a
        // type wins.
        if(resources != null){
            for (Resource resource : resources) {
                this.resources.put(resource.type, resource);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("\n--- NonLinear Creative:");
        builder.append(indent(videoClicks));

        if (!properties.isEmpty()) {
            builder.append("\n - NonLinear Properties: ");
        }
        for (AdProperty property: properties) {
            builder.append("\n").append(indent(property));
        }

        // The resource header appears only when at least one resource exists. Entries print in
        // ResourceType order.
        if (resources.size() > 0) {
            builder.append("\n - NonLinear Resource(s): ");
        }
        for (Map.Entry<ResourceType, Resource> entry : resources.entrySet()) {
            builder.append(indent(entry.getValue()));
        }

        builder.append(super.toString());

        return builder.toString();
    }

}
