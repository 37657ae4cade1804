/*
 * Hands out the YospaceSessionSource from the wrapped provider unchanged. The module stored in
 * jsonElementUtils is only checked and is not used to build the result.
 */
package app.di8;

import ads.yospace.YospaceSessionSource;

import runtime.Intrinsics;

public final class NonNullProvider implements kf.d_2 {
   public final androidx.window.layout.d_2 jsonElementUtils;
   public final javax.inject.Provider<YospaceSessionSource> sessionSourceProvider;

   public NonNullProvider(androidx.window.layout.d_2 module, javax.inject.Provider<YospaceSessionSource> sessionSourceProvider) {
      this.jsonElementUtils = module;
      this.sessionSourceProvider = sessionSourceProvider;
   }

   @Override
   public Object get() {
      androidx.window.layout.d_2 module = this.jsonElementUtils;
      YospaceSessionSource sessionSource = this.sessionSourceProvider.get();
      // getClass throws NullPointerException if the module given to the constructor was null.
      module.getClass();
      Intrinsics.f(sessionSource, "default");
      return sessionSource;
   }
}
