/*
 * Builds the configuration the cast framework reads when it starts. This covers launch settings
 * with enabled set, and a notification with playback-toggle and stop-casting actions that opens
 * ExpandedControlsActivity. It also covers media options wrapping that notification and the image
 * provider's result factory, and finally a CastSettings object keyed by the static receiverAppId.
 * A nested ImageProvider subclass chooses which of a media item's images to use.
 */
package no.tv2.android.phone.cast;

import android.content.Context;

import cast.framework.CastOptionsProvider2;
import castframework.CastSessionProvider;
import castframework.CastSettings;

import com.google.android.gms.common.images.WebImage;

import app.cast.media.CastMediaQueueItem;
import castmedia.CastNotificationSettings;
import app.cast.media.ImageProvider;
import app.cast.media.ResultFactory;

import castmodel.LaunchSettings;
import cast.internal.MediaItem;

import de.ixravan.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the cast settings used by the cast framework.
 */
public class CastOptionsProvider implements CastOptionsProvider2 {

    /**
     * Receiver application id passed to the cast settings.
     */
    public static String receiverAppId;

    /**
     * Picks the image shown for the cast media.
     */
    public static final class MediaTrackSelector extends ImageProvider {

        public MediaTrackSelector(int i) {
        }

        @Override
        public final WebImage selectTrack(MediaItem it, int type) {
            if (it == null || !it.isValid()) {
                return null;
            }
            List images = it.images;
            // A valid item is expected to carry at least one image, and at least two when type
            // lies outside 0 to 2; a single image is returned for every type.
            if (images.size() == 1) {
                return (WebImage) images.get(0);
            } else if (type == 0 || type == 2 || type == 1) {
                return (WebImage) images.get(0);
            } else {
                return (WebImage) images.get(1);
            }
        }
    }

    @Override
    public CastSettings getCastOptions(Context context) {
        LaunchSettings launchSettings = new LaunchSettings();
        launchSettings.enabled = true;

        CastNotificationSettings.Builder notificationBuilder = new CastNotificationSettings.Builder();
        // The index array names positions 0 and 1 of the action list, so both actions are
        // selected.
        notificationBuilder.setActions(Arrays.asList(new String[]{
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING"}), new int[]{0, 1});
        notificationBuilder.targetActivityClassName = ExpandedControlsActivity.class.getName();
        notificationBuilder.seekIntervalMs = 30 * 1000L; // 30 second seek
        notificationBuilder.pauseDrawableId = R.drawable.cast_ic_notification_pause;
        notificationBuilder.smallIconId = no.amedia.direktesport.R.drawable.icon_status;
        CastNotificationSettings notificationOptions = notificationBuilder.build();
        new CastNotificationSettings.Builder().build();

        ImageProvider imageProvider = new MediaTrackSelector(0);
        String targetActivityClassName = ExpandedControlsActivity.class.getName();
        // The result factory comes from the MediaTrackSelector just created, which links image
        // selection into the media options.
        ResultFactory resultFactory = imageProvider.resultFactory;
        CastMediaQueueItem mediaQueueItem = new CastMediaQueueItem(
                "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                targetActivityClassName,
                resultFactory,
                notificationOptions,
                false,
                true);

        ArrayList supportedNamespaces = new ArrayList<>();
        new LaunchSettings();
        ArrayList extraOptions = new ArrayList<>();
        // receiverAppId is read at this call, so it must be assigned before the framework asks for
        // options; the two lists are passed empty.
        return new CastSettings(
                receiverAppId,
                supportedNamespaces,
                false,
                launchSettings,
                true,
                mediaQueueItem,
                true,
                0.05f,
                false,
                false,
                false,
                extraOptions,
                true,
                0);
    }

    /**
     * Returns null instead of an empty list, so callers of this method receive no list object.
     */
    @Override
    public List<CastSessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
