/*
 * Wraps the Context from the given ModelSource in a new AppContextHolder on each get call; because
 * the field is typed vg.a_2<Context>, ModelSource must be assignable to it.
 */
package app.glide.generated;

import android.content.Context;
import app.di6.AppComponent.ModelSource;

public final class ContextProviderFactory implements kf.d_2 {
  public final vg.a_2<Context> contextProvider;

  public ContextProviderFactory(ModelSource contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    return new AppContextHolder(context);
  }
}
