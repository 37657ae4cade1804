/*
 * Combines several message-info factories: isSupported and messageInfoFor walk the factories array
 * in order, and the first factory that reports support answers, so earlier entries take
 * precedence.
 */
package cast.internal2;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
    public final MessageInfoFactory[] factories;

    @Override
    public final boolean isSupported(Class cls) {
        MessageInfoFactory[] factories = this.factories;
        // Only indexes 0 and 1 are checked, so the array must hold at least two factories.
        for (int i = 0; i < 2; i++) {
            if (factories[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        MessageInfoFactory[] factories = this.factories;
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory messageInfoFactory = factories[i];
            if (messageInfoFactory.isSupported(cls)) {
                return messageInfoFactory.messageInfoFor(cls);
            }
        }
        // Reached only when neither factory supports cls; for a class named a.B the message reads
        // No factory is available for message type: a.B.
        String name = cls.getName();
        StringBuilder sb = new StringBuilder(name.length() != 0 ? "No factory is available for message type: ".concat(name) : new String("No factory is available for message type: "));
        throw new UnsupportedOperationException(sb.toString());
    }

    public CompositeMessageInfoFactory(MessageInfoFactory... messageInfoFactoryArr) {
        this.factories = messageInfoFactoryArr;
    }
}
