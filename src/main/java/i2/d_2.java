package i2;

import android.content.Context;
import androidx.tvprovider.media.tv.PreviewChannelHelper;

/**
 * The TV provider's preview channel helper (PreviewChannelHelper) for the given context.
 */
public final class d_2 extends PreviewChannelHelper {
    public d_2(Context context) {
        super(context);
    }
}
