// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media;

/**
 * The media options of the cast framework: which receiver handles the notification's actions,
 * which activity the notification opens, how images are picked and how the notification looks.
 */
public class CastMediaOptions {
    /**
     * This stub only stores the receiver class name, image picker and notification options, with
     * no getters for them, while the Cast SDK's CastMediaOptions returns each through
     * getMediaIntentReceiverClassName, getImagePicker and getNotificationOptions.
     */
    private final String mediaIntentReceiverClassName;
    private final String expandedControllerActivityClassName;
    private final ImagePicker imagePicker;
    private final NotificationOptions notificationOptions;

    CastMediaOptions(String mediaIntentReceiverClassName, String expandedControllerActivityClassName,
                     ImagePicker imagePicker, NotificationOptions notificationOptions) {
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
        this.imagePicker = imagePicker;
        this.notificationOptions = notificationOptions;
    }

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    public static final class Builder {
        private String mediaIntentReceiverClassName = "com.google.android.gms.cast.framework.media.MediaIntentReceiver";
        private String expandedControllerActivityClassName;
        private ImagePicker imagePicker;
        private NotificationOptions notificationOptions = new NotificationOptions.Builder().build();

        public Builder setMediaIntentReceiverClassName(String mediaIntentReceiverClassName) {
            this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String expandedControllerActivityClassName) {
            this.expandedControllerActivityClassName = expandedControllerActivityClassName;
            return this;
        }

        public Builder setImagePicker(ImagePicker imagePicker) {
            this.imagePicker = imagePicker;
            return this;
        }

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(mediaIntentReceiverClassName, expandedControllerActivityClassName,
                    imagePicker, notificationOptions);
        }
    }
}
