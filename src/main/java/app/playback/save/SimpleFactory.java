/*
 * Returns a new PlaybackStateHolder on each get. InstanceHolder keeps one shared factory.
 */
package app.playback.save;

import di.Factory;

public final class SimpleFactory implements Factory {
  @Override
  public Object get() {
    return new PlaybackStateHolder();
  }

  public static final class InstanceHolder {
    public static final SimpleFactory instance = new SimpleFactory();
  }
}
