// Stand-in for androidx.tvprovider, which no registry here serves: only the members this app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;

/** A launcher preview channel, kept as the provider's column values. */
public class PreviewChannel {

    private final ContentValues values;

    protected PreviewChannel(ContentValues values) {
        this.values = values;
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }
}
