package auth0;

import di.Factory;

/**
 * Holds no state; every get() returns a new DateProvider. The single shared factory instance is
 * InstanceHolder.INSTANCE.
 */
public final class StateFactory implements Factory {
   @Override
   public Object get() {
      return new DateProvider();
   }

   public static final class InstanceHolder {
      public static final StateFactory INSTANCE = new StateFactory();
   }
}
