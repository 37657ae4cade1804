/*
 * Builds a companion creative from a parser builder plus separately parsed click tracking,
 * resources and tracking events, and renders it as indented debug text. The base constructor runs
 * first and copies the ids, sequence and extension node. This constructor then replaces null
 * inputs with empty values and adds the interactive node's children into that base extension
 * element.
 */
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
 Represents a single Companion creative.
 */
public final class Companion extends CreativeBase
{
    /**
     Maps ad asset resources for the companion to their respective types.
     */
    public final EnumMap<ResourceType, Resource> resources = new EnumMap<>(ResourceType.class);

    /**
     Properties specific to interactive ads.
     Maybe empty if none exist.
     */
    public final List<AdProperty> properties;

    /**
     Alternate text to use.
     */
    public final String altText;

    /**
     The companion banner tracking events
     */
    public final Map<String, TrackingEvent> trackingEvents;

    /**
     Click tracking information for the companion creative.
     */
    public final ClickTracking companionClicks;

    /*
       Constructor for the Companion object
     */
    public Companion(LinearCreativeBuilder companion, ClickTracking companionClicks, ArrayList<Resource> resources,
                     HashMap<String, TrackingEvent> trackingEvents)
    {
        super(companion);
        // Null properties, tracking events or click tracking become an empty list, an empty map or
        // a new ClickTracking, so toString and callers can iterate without null checks.
        properties = companion.interactiveParams == null ? Collections.emptyList() : companion.interactiveParams;
        this.altText = companion.altText;
        this.trackingEvents = trackingEvents == null ? Collections.emptyMap() : trackingEvents;
        this.companionClicks = companionClicks == null ? new ClickTracking() : companionClicks;

        // Resources are keyed by their type, so when two share a type the later one in the list
        // replaces the earlier; two static resources leave only the second.
        for (Resource resource : resources) {
            this.resources.put(resource.type, resource);
        }

        // This runs after super, so creativeExtensions already holds the builder's last node, and
        // the interactive node's children are appended to it rather than stored separately.
        if (companion.interactiveNode != null) {
            for (XmlElement child : Collections.unmodifiableList(companion.interactiveNode.children)) {
                creativeExtensions.children.add(child);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("\n--- Companion ---\n");
        for (AdProperty property: properties) {
            builder.append("\n").append(indent(property));
        }

        builder.append(indent("\nAlt Text: " + altText));
        builder.append(indent(companionClicks));

        // EnumMap iterates in ResourceType declaration order, not in the order the resources were
        // given.
        for (Map.Entry<ResourceType, Resource> entry : resources.entrySet()) {
            builder.append(indent(entry.getValue()));
        }

        builder.append(super.toString());

        return builder.toString();
    }

}
