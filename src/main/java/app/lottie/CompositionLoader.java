/*
 * Callable that, when called, synchronously loads the raw-resource composition resId through the
 * view's context and returns the result.
 */
package app.lottie;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public final class CompositionLoader implements Callable {
  public final LottieAnimationView view;
  public final int resId;

  @Override // java.util.concurrent.Callable
  public final Object call() {
    LottieAnimationView view = this.view;
    int resId = this.resId;
    CompositionResult result;
    // Only pass a cache key when the view caches compositions
    if (view.n) {
      Context context = view.getContext();
      // The cache key is derived from the same context and resource id that are loaded.
      result = CompositionFactory.loadRawSync(context, CompositionFactory.rawCacheKey(context, resId), resId);
   } else {
      result = CompositionFactory.loadRawSync(view.getContext(), null, resId);
   }

    return result;
  }
   
   /**
    * Only stores the view and resource id; no loading happens until call() runs.
    */
   public CompositionLoader(LottieAnimationView view, int resId) {
      super();
      this.view = view;
      this.resId = resId;
  }
}
