// Stand-in for androidx.tvprovider, which no registry here serves: only the members this app calls.
package androidx.tvprovider.media.tv;

import android.media.tv.TvContract;
import android.net.Uri;

/** The TV provider's contract: the channels, preview programs and watch next programs tables, and the program types. */
public final class TvContractCompat {

    private TvContractCompat() {
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;

        private Channels() {
        }
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

        private PreviewPrograms() {
        }
    }

    public static final class WatchNextPrograms {
        public static final Uri CONTENT_URI = TvContract.WatchNextPrograms.CONTENT_URI;

        private WatchNextPrograms() {
        }
    }

    public static final class PreviewProgramColumns {
        public static final int TYPE_MOVIE = TvContract.PreviewPrograms.TYPE_MOVIE;
        public static final int TYPE_TV_SERIES = TvContract.PreviewPrograms.TYPE_TV_SERIES;

        private PreviewProgramColumns() {
        }
    }
}
