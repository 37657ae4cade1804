package ih;

import kotlin.reflect.KClass;

/**
 * The class-literal lookup that compiled Kotlin code calls under its short name; it goes to
 * kotlin.jvm.internal.Reflection.
 */
public final class d0_2 {

    private d0_2() {
    }

    /** Same as getOrCreateKotlinClass. */
    public static <T> KClass<T> a(Class<T> javaClass) {
        return (KClass<T>) kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
