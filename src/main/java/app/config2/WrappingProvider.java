/*
 * Factory whose get() asks the wrapped provider for an ExceptionCallback and returns a new
 * FirebaseConfig around it on every call.
 */
package app.config2;

import app.glide.generated.ExceptionCallback;

import di.Factory;
import javax.inject.Provider;

public final class WrappingProvider implements Factory {
  public final Provider<? extends ExceptionCallback> delegate;

  @Override // di.Factory
  public Object get() {
    return new FirebaseConfig((ExceptionCallback) this.delegate.get());
  }

  public WrappingProvider(Provider<? extends ExceptionCallback> provider) {
    this.delegate = provider;
  }
}
