package i2;

import android.content.ContentValues;

/**
 * A watch next program of the TV provider (WatchNextProgram): the column values set on its
 * builder, handed to the content resolver as ContentValues.
 */
public final class j_2 {
    private final ContentValues values;

    public j_2(a_2 builder) {
        this.values = new ContentValues(builder.a);
    }

    /** The program's columns, as the provider's insert takes them (toContentValues). */
    public ContentValues b() {
        return new ContentValues(values);
    }

    /** The builder: callers put the provider's column names and values into its values. */
    public static final class a_2 {
        public final ContentValues a = new ContentValues();
    }
}
