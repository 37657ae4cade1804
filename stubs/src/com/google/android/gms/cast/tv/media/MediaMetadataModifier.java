// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.common.images.WebImage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Overrides of the reported media metadata: a value per key, the images and the media type. */
public class MediaMetadataModifier {
    private final Map<String, Object> values = new HashMap<>();
    public List<WebImage> images;
    public Integer mediaType;

    /** Drops every value. */
    public void clear() {
        values.clear();
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void setInt(String key, int value) {
        values.put(key, value);
    }

    public void setDouble(String key, double value) {
        values.put(key, value);
    }

    public void setDate(String key, Calendar value) {
        values.put(key, value);
    }

    public void setTimeMillis(String key, long value) {
        values.put(key, value);
    }
}
