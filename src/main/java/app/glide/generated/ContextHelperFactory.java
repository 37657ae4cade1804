/*
 * Wraps the Context from its provider in a new ContextHolder on each get call, so each call yields
 * a separate holder.
 */
package app.glide.generated;

import android.content.Context;

public final class ContextHelperFactory implements kf.d_2 {
  public final vg.a_2<Context> contextProvider;

  public ContextHelperFactory(vg.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    return new ContextHolder(context);
  }
}
