/*
 * Factory that returns a fresh ElapsedTimeKt on each get; the nested holder keeps one shared,
 * eagerly created factory.
 */
package app.context2;

import di.Factory;

public final class SimpleProviderFactory implements Factory {
   @Override
   public Object get() {
      return new ElapsedTimeKt();
   }

   public static final class SingletonHolder {
      public static final SimpleProviderFactory INSTANCE = new SimpleProviderFactory();
   }
}
