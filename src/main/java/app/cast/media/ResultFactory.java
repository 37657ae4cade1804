/*
 * Returns the ImageProvider from getImages, wrapped in a new WrapperImpl on each call.
 */
package app.cast.media;

import app.common.dynamic.Wrapper;
import app.common.dynamic.WrapperImpl;

public final class ResultFactory extends ResultBase {
    public final ImageProvider provider;

    public ResultFactory(ImageProvider imageProvider) {
        this.provider = imageProvider;
    }

    @Override
    public final Wrapper getImages() {
        return new WrapperImpl<>(this.provider);
    }
}
