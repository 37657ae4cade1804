package i2;

import android.media.tv.TvContract;
import android.net.Uri;

/**
 * The TV provider's channels table (TvContractCompat.Channels).
 */
public final class f {
    /** The content URI of the channels. */
    public static final Uri a = TvContract.Channels.CONTENT_URI;

    private f() {
    }
}
