/*
 * Returns the Class object for the platform's libcore.io.Memory.
 */
package cast.internal2;

import libcore.io.Memory;

public final class MemoryHelper {
    public static final int VERSION = 0;

    static {
        Class<Memory> memoryClass = Memory.class;
    }

    public static Class getMemoryClass() {
        return Memory.class;
    }
}
