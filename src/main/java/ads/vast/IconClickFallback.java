package ads.vast;

import static formatting.TextFormatter.indent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 Fallback image to be displayed during user interactions.
 */
public final class IconClickFallback
{
    /**
     Properties associated with the fallback image.
     Maybe empty if no properties exist.
     */
    public final List<AdProperty> properties;

    /**
     Text alternative for the related icon.
     */
    public final String altText;

    /**
     The actual static resource data.
     May be null if no resource exists.
     */
    public final Resource iconResource;

    /**
     Constructs a new instance of IconClickFallback.

     @param properties List of properties associated with the fallback image.
     @param altText Text alternative for the related icon.
     @param resource Resource for the fallback image.
     */
    public IconClickFallback(ArrayList<AdProperty> properties, String altText, Resource resource) {
        // Null properties become an empty list. A given list is kept by reference, not copied.
        this.properties = properties == null ? Collections.emptyList() : properties;
        // altText and resource are stored as given and may be null.
        this.altText = altText;
        this.iconResource = resource;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // The properties header is printed only when properties exist. Alt Text is always printed,
        // and the icon resource only when it is non-null.
        if (!properties.isEmpty()) {
            builder.append("\nIconClickFallbackImage Properties: ");
        }
        for (AdProperty property: properties) {
            builder.append("\n");
            builder.append(indent(property));
        }

        builder.append("\nAlt Text: ");
        builder.append(indent(altText));

        if (iconResource != null) {
            builder.append("\nIcon Resource: ");
            builder.append(indent(iconResource));
        }

        return builder.toString();
    }
}
