/*
 * Each get builds a new AdTracker.SessionConfig whose userAgent is the JVM system property
 * http.agent, or an empty string when that property is unset.
 */
package app.di8;

import androidx.fragment.app.c1_2;

import ads.vast.AdTracker;

public final class UserAgentBuilderProvider implements kf.d_2 {
   public final c1_2 fragment;

   public UserAgentBuilderProvider(c1_2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public Object get() {
      // Throws NullPointerException when the module given to the constructor was null.
      this.fragment.getClass();
      AdTracker.SessionConfig config = new AdTracker.SessionConfig();
      String userAgent = System.getProperty("http.agent");
      if (userAgent == null) {
         userAgent = "";
      }

      config.userAgent = userAgent;
      return config;
   }
}
