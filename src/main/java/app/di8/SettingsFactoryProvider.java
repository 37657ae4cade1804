/*
 * Each get returns a new SessionComponentProvider bound to the component's self field, which is
 * the component itself.
 */
package app.di8;

public final class SettingsFactoryProvider implements javax.inject.Provider {
   public final ApplicationComponent component;

   public SettingsFactoryProvider(ApplicationComponent component) {
      this.component = component;
   }

   @Override
   public final Object get() {
      return new SessionComponentProvider(this.component.self);
   }
}
