package lb;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;

/**
 * Checks the component code makes on what it is given, the fatal-error check of the stream
 * operators, and the serializer lookups of the serialization library.
 */
public final class w0_2 {
    private w0_2() {
    }

    /** Throws when a value taken from a component is null. */
    public static <T> T E(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return value;
    }

    /** Throws when a value taken from a session or provider is null. */
    public static <T> T F(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /** Checks that the radix is one a number can be parsed in (2 to 36) and returns it. */
    public static int G(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }

    /** Throws when a builder requirement of the given type was never set. */
    public static <T> void B(Class<T> type, T requirement) {
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    /** Rethrows errors no stream should swallow; any other throwable is left to the caller. */
    public static void h0(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /** The serializer for a Java type, looked up in the module. */
    public static KSerializer<Object> Z(SerializersModule module, Type type) {
        return SerializersKt.serializer(module, type);
    }

    /** Serializers for the type arguments; null when one is missing and failOnMissing is false. */
    public static List<KSerializer<Object>> d0(SerializersModule module, List<? extends KType> types, boolean failOnMissing) {
        return SerializersKt.serializersForParameters(module, types, failOnMissing);
    }

    /** The serializer of a generic class built from its type argument serializers, or null. */
    @SuppressWarnings("unchecked")
    public static KSerializer<? extends Object> X(KClass<?> clazz, List<? extends KType> types, List<? extends KSerializer<Object>> serializers) {
        return SerializersKt.parametrizedSerializerOrNull((KClass<Object>) clazz, types, serializers);
    }

    /** The compiled serializer of a class, or null. */
    public static <T> KSerializer<T> c0(KClass<T> clazz) {
        return SerializersKt.serializerOrNull(clazz);
    }
}
