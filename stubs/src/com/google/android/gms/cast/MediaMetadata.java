// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The descriptive data of a media item: its media type, its images and a value per key. The
 * standard keys have a declared value type (1 text, 2 int, 3 double, 4 ISO-8601 date text,
 * 5 time in ms); other keys have none (0).
 */
public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    private static final Map<String, Integer> KEY_TYPES = new HashMap<>();

    static {
        for (String key : new String[]{"TITLE", "SUBTITLE", "SERIES_TITLE", "ARTIST", "ALBUM_TITLE",
                "STUDIO", "SECTION_TITLE"}) {
            KEY_TYPES.put("com.google.android.gms.cast.metadata." + key, 1);
        }
        for (String key : new String[]{"SEASON_NUMBER", "EPISODE_NUMBER", "TRACK_NUMBER", "DISC_NUMBER",
                "WIDTH", "HEIGHT"}) {
            KEY_TYPES.put("com.google.android.gms.cast.metadata." + key, 2);
        }
        for (String key : new String[]{"LOCATION_LATITUDE", "LOCATION_LONGITUDE"}) {
            KEY_TYPES.put("com.google.android.gms.cast.metadata." + key, 3);
        }
        for (String key : new String[]{"RELEASE_DATE", "BROADCAST_DATE", "CREATION_DATE"}) {
            KEY_TYPES.put("com.google.android.gms.cast.metadata." + key, 4);
        }
        for (String key : new String[]{"SECTION_DURATION", "SECTION_START_TIME_IN_MEDIA",
                "SECTION_START_ABSOLUTE_TIME", "SECTION_START_TIME_IN_CONTAINER"}) {
            KEY_TYPES.put("com.google.android.gms.cast.metadata." + key, 5);
        }
    }

    private final int mediaType;
    private final Bundle values = new Bundle();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata() {
        this(MEDIA_TYPE_GENERIC);
    }

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    /** The declared value type of a key, 0 for a key that is not a standard one. */
    public static int getTypeForKey(String key) {
        Integer type = KEY_TYPES.get(key);
        return type != null ? type : 0;
    }

    public int getMediaType() {
        return mediaType;
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    /** The value stored under key, whatever its type; null when there is none. */
    public Object get(String key) {
        return values.get(key);
    }

    public void putString(String key, String value) {
        values.putString(key, value);
    }

    public String getString(String key) {
        return values.getString(key);
    }

    public int getInt(String key) {
        return values.getInt(key);
    }

    public double getDouble(String key) {
        return values.getDouble(key);
    }

    public long getTimeMillis(String key) {
        return values.getLong(key);
    }

    /** The ISO-8601 date text stored under key, parsed; null when absent or not a date. */
    public Calendar getDate(String key) {
        String text = values.getString(key);
        if (text == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat(pattern, Locale.ROOT).parse(text));
                return calendar;
            } catch (ParseException e) {
                // try the next, shorter form
            }
        }
        return null;
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    public List<WebImage> getImages() {
        return images;
    }
}
