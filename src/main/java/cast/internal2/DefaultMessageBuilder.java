/*
 * Builder for MessageDefaults messages, started from that type's default instance.
 */
package cast.internal2;

public final class DefaultMessageBuilder extends GeneratedMessageBuilder {
    public DefaultMessageBuilder() {
        super(MessageDefaults.getDefaultInstance());
    }

    /**
     * The int argument is not read, so this behaves like the no-argument constructor.
     */
    public DefaultMessageBuilder(int i) {
        super(MessageDefaults.getDefaultInstance());
    }
}
