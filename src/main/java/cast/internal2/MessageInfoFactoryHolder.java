/*
 * Builds a composite of two message-info factories at construction. The generated-message factory
 * is at index 0, and a descriptor-based factory loaded by class name is at index 1. Any exception
 * from finding or invoking that class's getInstance falls back to EMPTY_FACTORY, so construction
 * still completes without descriptor support.
 */
package cast.internal2;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class MessageInfoFactoryHolder {
    public static final UnsupportedMessageInfoFactory EMPTY_FACTORY = new UnsupportedMessageInfoFactory();
    public final CompositeMessageInfoFactory factory;

    public MessageInfoFactoryHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        MessageInfoFactory[] factories = new MessageInfoFactory[2];
        factories[0] = GeneratedMessageInfoFactory.instance;
        MessageInfoFactory messageInfoFactory;
        // Use the descriptor-based factory when it is on the classpath, else the empty one.
        try {
            // Passing null as the receiver works only for a static method; otherwise invoke throws
            // and the catch below takes over.
            messageInfoFactory = (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
        } catch (Exception e) {
            messageInfoFactory = EMPTY_FACTORY;
        }
        factories[1] = messageInfoFactory;
        CompositeMessageInfoFactory compositeFactory = new CompositeMessageInfoFactory(factories);
        Charset charset = ProtoInternal.CHARSET;
        this.factory = compositeFactory;
    }
}
