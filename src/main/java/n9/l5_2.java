/*
 * Handler base for list fields found by offset in a message; b is the k5_2 handler.
 */
package n9;

public abstract class l5_2 {
    public static final j5_2 a = new j5_2();
    public static final k5_2 b = new k5_2();

    public abstract void a(long offset, Object message);

    public abstract void b(Object message, long offset, Object other);
}
