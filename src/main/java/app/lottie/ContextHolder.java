/*
 * Holds a single Context in a final field, exposing it as a ContextAware.
 */
package app.lottie;

import android.content.Context;

import cache.ContextAware;

public final class ContextHolder implements ContextAware {
  public final Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }
}
