/*
 * Pairs a base object with a mutable value; applyOption casts base to OptionSet, takes new options
 * from it and stores the option under value used as a String key.
 */
package app.cast.media;

import app.images.ImageInfo;
import app.options.Option;
import app.options.OptionApplier;
import app.options.OptionSet;

public final class ImageHolder implements OptionApplier {
    public final Object base;
    public Object value;

    public ImageHolder(ImageInfo info) {
        // A null info gives a null base.
        this.base = info == null ? null : info.owner;
    }

    public ImageHolder(Object base, Object value) {
        this.base = base;
        this.value = value;
    }

    @Override
    public final OptionSet applyOption(Option option) {
        OptionSet options = ((OptionSet)base).newOptions();
        options.put((String)value, option);
        return options;
    }
}
