package i2;

import android.content.ContentValues;
import android.graphics.Bitmap;
import androidx.tvprovider.media.tv.PreviewChannel;

/**
 * A launcher preview channel of the TV provider (PreviewChannel): its column values and its logo.
 */
public final class c_2 extends PreviewChannel {
    private final ContentValues values;
    private final Bitmap logo;

    c_2(a_2 builder) {
        super(new ContentValues(builder.a));
        this.values = new ContentValues(builder.a);
        this.logo = builder.b;
    }

    /** The channel's columns, as the provider's insert takes them. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    /** The channel's logo, or null when none was set. */
    public Bitmap getLogo() {
        return logo;
    }

    /** The builder: callers put the provider's column names and values into its values. */
    public static final class a_2 {
        public final ContentValues a = new ContentValues();
        public Bitmap b;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
