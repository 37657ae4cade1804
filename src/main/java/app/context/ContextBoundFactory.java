/*
 * Implements the Factory contract by building a new UserDataStore on each get() call, from
 * whatever Context the injected provider returns at that moment; no instance is kept.
 */
package app.context;

import android.content.Context;

import di.Factory;

import inject.ValueProvider;

/**
 * Creates a {@link UserDataStore} for the provided context.
 */
public final class ContextBoundFactory implements Factory {
  public final ValueProvider<Context> contextProvider;

  public ContextBoundFactory(ValueProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    return new UserDataStore(context);
  }
}
