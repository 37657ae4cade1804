/*
 * Hands out a new PlayerSessionFactory per call; the nested holder's single instance is created
 * when the holder class is first used.
 */
package player.core;

import di.Factory;

public final class DefaultFactory implements Factory<PlayerSessionFactory> {

  public static final class SingletonHolder {
    public static final DefaultFactory instance = new DefaultFactory();
  }

  @Override
  public PlayerSessionFactory get() {
    return new PlayerSessionFactory();
  }
}
