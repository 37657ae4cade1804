package app.options;

import java.util.HashMap;
import java.util.Map;

/**
 * Options by name, with a flag per name in values. newOptions copies both maps, so changes to the
 * copy leave this set as it was.
 */
public final class OptionSet {
    public final Map<String, Option> options;
    public final Map<String, Boolean> values;

    public OptionSet() {
        this(new HashMap<String, Option>(), new HashMap<String, Boolean>());
    }

    private OptionSet(Map<String, Option> options, Map<String, Boolean> values) {
        this.options = options;
        this.values = values;
    }

    public OptionSet newOptions() {
        return new OptionSet(new HashMap<String, Option>(options), new HashMap<String, Boolean>(values));
    }

    public void put(String name, Option option) {
        options.put(name, option);
    }
}
