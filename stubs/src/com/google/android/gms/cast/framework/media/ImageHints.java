// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media;

/**
 * What an image is picked for: its type (0 notification thumbnail, 1 lock screen background,
 * 2 mini controller thumbnail, 3 expanded controller background, 4 dialog thumbnail) and size.
 */
public class ImageHints {
    private final int type;
    private final int widthInPixels;
    private final int heightInPixels;

    public ImageHints(int type, int widthInPixels, int heightInPixels) {
        this.type = type;
        this.widthInPixels = widthInPixels;
        this.heightInPixels = heightInPixels;
    }

    public int getType() {
        return type;
    }
}
