/*
 * Supplies message info for any GeneratedMessageLite subclass by asking that class's default
 * instance, and rejects every other class.
 */
package cast.internal2;

public final class GeneratedMessageInfoFactory implements MessageInfoFactory {
    public static final GeneratedMessageInfoFactory instance = new GeneratedMessageInfoFactory();

    @Override
    public final boolean isSupported(Class cls) {
        return GeneratedMessageLite.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
            try {
                // The result of dynamicMethod(3) on the default instance is cast to MessageInfo;
                // any failure, including a bad cast, is rethrown as a RuntimeException that names
                // the class and keeps the cause.
                return (MessageInfo) GeneratedMessageLite.defaultInstance(cls.asSubclass(GeneratedMessageLite.class)).dynamicMethod(3);
            } catch (Exception e) {
                String name = cls.getName();
                StringBuilder sb = new StringBuilder(name.length() != 0 ? "Unable to get message info for ".concat(name) : new String("Unable to get message info for "));
                throw new RuntimeException(sb.toString(), e);
            }
        }
        String name2 = cls.getName();
        StringBuilder sb2 = new StringBuilder(name2.length() != 0 ? "Unsupported message type: ".concat(name2) : new String("Unsupported message type: "));
        throw new IllegalArgumentException(sb2.toString());
    }
}
