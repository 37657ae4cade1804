// Stand-in for androidx.tvprovider, which no registry here serves: only the members this app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;

/** Publishes, updates and deletes the app's launcher channels and their programs. */
public class PreviewChannelHelper {

    private final Context context;

    public PreviewChannelHelper(Context context) {
        this.context = context;
    }

    /** The new channel's id. */
    public long publishChannel(PreviewChannel channel) {
        Uri uri = context.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel.toContentValues());
        return ContentUris.parseId(uri);
    }

    public void updatePreviewChannel(long channelId, PreviewChannel update) {
        context.getContentResolver().update(TvContract.buildChannelUri(channelId), update.toContentValues(), null, null);
    }

    public void deletePreviewChannel(long channelId) {
        context.getContentResolver().delete(TvContract.buildChannelUri(channelId), null, null);
    }

    /** The new program's id. */
    public long publishPreviewProgram(PreviewProgram program) {
        Uri uri = context.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues());
        return ContentUris.parseId(uri);
    }

    public void deletePreviewProgram(long programId) {
        context.getContentResolver().delete(TvContract.buildPreviewProgramUri(programId), null, null);
    }
}
