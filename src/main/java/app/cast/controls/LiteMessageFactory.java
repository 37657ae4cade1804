/*
 * Picks the default message for the superclass from i: 1 selects ProgressMessage, 2 selects
 * VolumeMessage, any other value PlaybackStateMessage.
 */
package app.cast.controls;

public final class LiteMessageFactory extends ParseException2 implements CallableValue {

    public LiteMessageFactory(int i) {
        super(i != 1 ? i != 2 ? PlaybackStateMessage.getDefaultInstance() : VolumeMessage.getDefaultInstance() : ProgressMessage.getDefaultInstance());
    }
}
