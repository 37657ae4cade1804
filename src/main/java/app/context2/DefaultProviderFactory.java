/*
 * Factory that returns a fresh Validators on each get; the nested holder keeps one shared, eagerly
 * created factory.
 */
package app.context2;

import di.Factory;

public final class DefaultProviderFactory implements Factory {
   @Override
   public Object get() {
      return new Validators();
   }

   public static final class SingletonHolder {
      public static final DefaultProviderFactory INSTANCE = new DefaultProviderFactory();
   }
}
