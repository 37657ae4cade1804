/*
 * Finds the Unsafe singleton by reflection, as a PrivilegedExceptionAction so it can run under
 * AccessController.doPrivileged.
 */
package cast.internal2;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Retrieves a reference to unsafe.
 */
public final class UnsafeAccessAction implements PrivilegedExceptionAction {
  public static final Unsafe getUnsafe() throws Exception {
    Field[] declaredFields = Unsafe.class.getDeclaredFields();
    // Returns the first declared field value that is an Unsafe instance, or null when none is;
    // reflection errors propagate to the caller.
    for (Field field : declaredFields) {
      field.setAccessible(true);
      Class<Unsafe> cls = Unsafe.class;
      Object obj = field.get(null);
      if (cls.isInstance(obj)) {
        return Unsafe.class.cast(obj);
      }
    }
    return null;
  }

  @Override
  public final Object run() throws Exception {
    return getUnsafe();
  }
}
