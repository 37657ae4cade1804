// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

/** The descriptive data of a media item; the receiver reports its images. */
public class MediaMetadata {
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata() {
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    public List<WebImage> getImages() {
        return images;
    }
}
