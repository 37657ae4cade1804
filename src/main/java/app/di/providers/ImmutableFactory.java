/*
 * Returns a new DownloadProgressTracker on each get. InstanceHolder keeps one shared factory.
 */
package app.di.providers;

import di.Factory;

public final class ImmutableFactory implements Factory {
  @Override
  public Object get() {
    return new DownloadProgressTracker();
  }

  public static final class InstanceHolder {
    public static final ImmutableFactory instance = new ImmutableFactory();
  }
}
