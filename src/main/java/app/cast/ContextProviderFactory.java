/*
 * Supplies a CastContextManager built from the held Context, the owning component's settings and
 * its registered SessionConfig.
 */
package app.cast;

import android.content.Context;

import ld.CastContextManager;

import dd.SessionConfig;

import javax.inject.Provider;

public final class ContextProviderFactory implements Provider {
  public final AppComponent owner;
  public final Context context;

  public ContextProviderFactory(AppComponent owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final Object get() {
    AppComponent component = this.owner;
      Context context = this.context;
    CastContextManager castManager = new CastContextManager(context, component.getSettings(), (SessionConfig) component.registry.get(SessionConfig.class));
    return castManager;
  }
}
