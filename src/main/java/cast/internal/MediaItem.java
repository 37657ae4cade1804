package cast.internal;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.common.images.WebImage;

/**
 * The metadata of a piece of media: its type, its values by key and its images. The writer in
 * builder changes the values of the item it belongs to.
 */
public final class MediaItem {
    /** Value types of the well-known keys: 1 string, 2 int, 3 double, 4 date, 5 long. */
    private static final Map<String, Integer> KEY_TYPES = new HashMap<>();

    static {
        KEY_TYPES.put("com.google.android.gms.cast.metadata.TITLE", 1);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.SUBTITLE", 1);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.SERIES_TITLE", 1);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.STUDIO", 1);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.SEASON_NUMBER", 2);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.EPISODE_NUMBER", 2);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.WIDTH", 2);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.HEIGHT", 2);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.RELEASE_DATE", 4);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.BROADCAST_DATE", 4);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.CREATION_DATE", 4);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.SECTION_DURATION", 5);
        KEY_TYPES.put("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA", 5);
    }

    /** Generic media, the type of an item nobody has typed. */
    public static final int MEDIA_TYPE_GENERIC = 0;

    public final Bundle metadata = new Bundle();
    public final List<WebImage> images = new ArrayList<>();
    public int mediaType = MEDIA_TYPE_GENERIC;
    public final Writer builder = new Writer(this);

    /**
     * Checks that a value of the given type may be stored under key: the key must not be empty, and
     * a well-known key takes only its own type.
     *
     * @throws IllegalArgumentException when it may not
     */
    public static void writeTypeKey(int type, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("null and empty keys are not allowed");
        }
        Integer expected = KEY_TYPES.get(key);
        if (expected != null && expected != type) {
            throw new IllegalArgumentException("Value for " + key + " must be of type " + expected);
        }
    }

    /** True for a known media type: 0 to 5 (generic to audiobook chapter) or 100 (user). */
    public boolean isValid() {
        return (mediaType >= 0 && mediaType <= 5) || mediaType == 100;
    }

    /** Writes the fields of the item it was made for. */
    public static final class Writer {
        public final MediaItem outer;

        Writer(MediaItem outer) {
            this.outer = outer;
        }
    }
}
