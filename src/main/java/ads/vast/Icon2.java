package ads.vast;

import static formatting.TextFormatter.indent;

import ads.vast.Resource.ResourceType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 Container class for icons along with tracking events associated with it.
 */
public final class Icon2
{
    /**
     Maps ad asset resources to their respective types.
     */
    public final EnumMap<ResourceType, Resource> resources = new EnumMap<>(ResourceType.class);

    /**
     Properties specific to interactive ads.
     Maybe empty if none exist.
     */
    public final List<AdProperty> properties;

    /**
     Click tracking information for the icon creative.
     Never null; empty click tracking is used if none was given.
     */
    public final ClickTracking viewTracking;

    /**
     List of objects associated with creative click fallback
     */
    public final List<IconClickFallback> clickFallbacks;

    /**
     Constructs an icon from its properties, resources, click tracking and click fallbacks.
     */
    public Icon2(ArrayList<AdProperty> properties, ArrayList<Resource> resources, ClickTracking viewTracking,ArrayList<IconClickFallback> clickFallbacks) {
        // Null lists and click tracking are replaced with empty values, so toString and callers
        // need no null checks.
        this.properties = properties == null ? Collections.emptyList() : properties;
        this.viewTracking = viewTracking == null ? new ClickTracking() : viewTracking;
        this.clickFallbacks = clickFallbacks == null ? Collections.emptyList() : clickFallbacks;

        // Unlike Companion, null resources are allowed here. Only one resource is kept per type,
        // and the last one of a type wins.
        if (resources != null) {
            for (Resource resource : resources) {
                this.resources.put(resource.type, resource);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // viewTracking comes first and is not indented. The constructor guarantees it is non-null.
        builder.append(viewTracking.toString());

        if (!properties.isEmpty()) {
            builder.append("\nIcon Properties: ");
        }
        for (AdProperty property: properties) {
            builder.append("\n");
            builder.append(indent(property));
        }

        if (!resources.isEmpty()) {
            builder.append("\nIcon Resource(s): ");
        }
        // Resources print in ResourceType declaration order, because this is an EnumMap.
        for (Map.Entry<ResourceType, Resource> entry:resources.entrySet()) {
            builder.append(indent(entry.getValue()));
        }

        if (!clickFallbacks.isEmpty()) {
            builder.append("\nIcon Click Fallback Images: ");
        }
        for (IconClickFallback image: clickFallbacks) {
            builder.append("\n");
            builder.append(indent(image));
        }

        return builder.toString();
    }
}
