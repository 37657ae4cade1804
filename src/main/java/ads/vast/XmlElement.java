package ads.vast;

import static formatting.TextFormatter.indent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 Generic storage for tags and values obtained from the VAST document.
 */
public final class XmlElement
{
    /**
     Root level attributes of the element.
     */
    public final HashMap<String, String> attributes;

    /**
     Child elements of this element.
     */
    public final ArrayList<XmlElement> children;

    /**
     The name of the tag.
     E.g. &lt;ExtensionTag&gt;Text Data&lt;/ExtensionTag&gt;
     The tag name is 'ExtensionTag'
     */
    public final String tagName;

    /**
     Any text value associated with the tag.
     e.g. &lt;ExtensionTag&gt;The text value&lt;/ExtensionTag&gt; tag text
     is 'The text value'.
     Empty string if the tag has no text value.
     */
    public String text = "";

    /**
     Constructs an instance.
     */
    public XmlElement(String tagName, HashMap<String, String> attributes) {
        this.tagName = tagName;
        // The attribute map is copied, so later changes to the caller's map do not alter this
        // element. A null map throws.
        this.attributes = new HashMap<>(attributes);
        children = new ArrayList<>();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("<");

        builder.append(tagName);

        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            // Attributes appear in HashMap iteration order, so their order in the output is not
            // fixed.
            builder.append(String.format(" %s=\"%s\"", entry.getKey(), entry.getValue()));
        }

        // The self-closing form is used only when there are neither children nor text, e.g. <Tag
        // a="1"/>.
        if (children.isEmpty() && text.equals("")) {
            builder.append("/>");
        } else {
            builder.append(">");

            if (!text.equals("")) {
                builder.append(text);
            }

            for (XmlElement child : children) {
                builder.append(indent("\n" + child));
            }

            // Elements with text and no children close on the same line, e.g. <Tag>value</Tag>.
            if (text.equals("") || !children.isEmpty()) {
                // Closing tag on its own line, without indentation.
                builder.append(("\n</" + tagName + '>').replace("\n    ", "\n"));
            } else {
                builder.append("</");
                builder.append(tagName);
                builder.append('>');
            }
        }

        return builder.toString();
    }
}
