package i2;

import android.media.tv.TvContract;
import android.net.Uri;

/**
 * The TV provider's watch next programs table (TvContractCompat.WatchNextPrograms).
 */
public final class i_2 {
    /** The content URI of the watch next programs. */
    public static final Uri a = TvContract.WatchNextPrograms.CONTENT_URI;

    private i_2() {
    }
}
