/*
 * Supplies a new DefaultAssetInfoSource per call; the nested holder keeps one shared factory
 * instance, created when the holder class is first used.
 */
package app.di.simple;

import di.Factory;

public final class SimpleFactory implements Factory<DefaultAssetInfoSource> {

  public static final class SingletonHolder {
    public static final SimpleFactory instance = new SimpleFactory();
  }

  @Override
  public DefaultAssetInfoSource get() {
    return new DefaultAssetInfoSource();
  }
}
