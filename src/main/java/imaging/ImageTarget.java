package imaging;

/**
 * Waits for an image; told once the image is shown.
 */
public interface ImageTarget {
    void notifyImageLoaded();
}
