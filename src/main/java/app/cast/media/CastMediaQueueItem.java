package app.cast.media;

import android.os.Parcel;
import android.os.Parcelable;

import castmedia.CastNotificationSettings;

/**
 * The media options of the cast setup: which receiver handles the media notification's actions,
 * which activity shows the expanded controls, the image picker and the notification settings.
 * Only the class names and flags travel in a parcel; the picker and notification settings belong to
 * the process that built them.
 */
public final class CastMediaQueueItem implements Parcelable {
    public static final Parcelable.Creator<CastMediaQueueItem> CREATOR = new Parcelable.Creator<CastMediaQueueItem>() {
        @Override
        public CastMediaQueueItem createFromParcel(Parcel in) {
            String receiver = in.readString();
            String activity = in.readString();
            boolean notificationDisabled = in.readInt() != 0;
            boolean mediaSessionEnabled = in.readInt() != 0;
            return new CastMediaQueueItem(receiver, activity, null, null, notificationDisabled, mediaSessionEnabled);
        }

        @Override
        public CastMediaQueueItem[] newArray(int size) {
            return new CastMediaQueueItem[size];
        }
    };

    public final String intentReceiverClassName;
    public final String activityClassName;
    public final ResultFactory imagePicker;
    public final CastNotificationSettings notificationOptions;
    public final boolean remoteControlNotificationDisabled;
    public final boolean mediaSessionEnabled;

    public CastMediaQueueItem(String intentReceiverClassName, String activityClassName, ResultFactory imagePicker,
                              CastNotificationSettings notificationOptions, boolean remoteControlNotificationDisabled,
                              boolean mediaSessionEnabled) {
        this.intentReceiverClassName = intentReceiverClassName;
        this.activityClassName = activityClassName;
        this.imagePicker = imagePicker;
        this.notificationOptions = notificationOptions;
        this.remoteControlNotificationDisabled = remoteControlNotificationDisabled;
        this.mediaSessionEnabled = mediaSessionEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(intentReceiverClassName);
        out.writeString(activityClassName);
        out.writeInt(remoteControlNotificationDisabled ? 1 : 0);
        out.writeInt(mediaSessionEnabled ? 1 : 0);
    }
}
