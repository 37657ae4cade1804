/*
 * Abstract API for storing object references, with a shared MemoryAccessor and a shared
 * ArrayAccessor created when the class loads.
 */
package app.cast.controls;

public abstract class UnsafeAccessor {

    public static final MemoryAccessor UNSAFE_MEMORY = new MemoryAccessor();

    public static final ArrayAccessor UNSAFE_ARRAY = new ArrayAccessor();

    public abstract void putObject(long j, Object obj);

    public abstract void putObjectAt(Object obj, long j, Object obj2);
}
