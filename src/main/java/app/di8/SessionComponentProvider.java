/*
 * Creates a SessionComponent per ExoPlayerSession. Each call gets a new c1_2 module and its own
 * provider graph, while the ApplicationComponent is shared by all of them.
 */
package app.di8;

import androidx.fragment.app.c1_2;

import app.player.ExoPlayerSession;

public final class SessionComponentProvider implements PlaybackSourceFactory {
   public final ApplicationComponent component;

   public SessionComponentProvider(ApplicationComponent component) {
      this.component = component;
   }

   @Override
   public final SessionComponent create(ExoPlayerSession playerSession) {
      c1_2 module = new c1_2();
      return new SessionComponent(this.component, module, playerSession);
   }
}
