package imaging;

/**
 * Listens for an image on behalf of its target, which is told when the image has loaded.
 */
public final class ImageLoadListener {
    public final ImageTarget target;

    public ImageLoadListener(ImageTarget target) {
        this.target = target;
    }
}
