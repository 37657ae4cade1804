/*
 * Holds one metadata element as a name, a string value and a map from attribute name to value, and
 * renders them in toString for logging.
 */
package ads.vast;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An element of content metadata
 */
public final class AdProperty {
    /**
     * This is a raw map, and toString casts every key and value to String, so only strings should
     * be stored in it.
     */
    public final HashMap attributes = new HashMap();
    public final String name;
    public String value;

    public AdProperty(String name2, String value2, String attrName, String attrValue) {
        this(name2, value2);
        this.attributes.put(attrName, attrValue);
    }

    public AdProperty(String name2, String value2) {
        this.name = name2;
        // A null value is stored as the empty string, so value is never null after construction
        // and toString leaves it out.
        if (value2 == null) {
            value2 = "";
        }
        this.value = value2;
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.b_2.e("Property Name: ");
        builder.append(this.name);
        if (!TextUtils.isEmpty(this.value)) {
            builder.append(", Value: ").append(this.value);
        }
        if (this.attributes.size() > 0) {
            builder.append(", Attributes:{");
            for (Map.Entry entry : (Set<Map.Entry>) this.attributes.entrySet()) {
                builder.append((String) entry.getKey()).append(":").append((String) entry.getValue()).append(" ");
            }
            builder.append("}");
        }
        return builder.toString();
    }
}
