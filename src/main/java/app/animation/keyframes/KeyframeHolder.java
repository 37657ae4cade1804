/*
 * Serves two unrelated roles through one untyped field. As an animatable value it treats keyframes
 * as a list of Keyframe objects; as a bitmap callback it treats the field as an ImageViewHolder.
 * The constructor used decides which role works, and calling the other role's methods fails with a
 * ClassCastException.
 */
package app.animation.keyframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.cast.controls.ImageViewHolder;

import app.bitmaps.BitmapCallback;

import collection.ItemCollection;

import imaging.ImageLoadListener;
import imaging.ImageTarget;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

import keyframeanimation.KeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

public final class KeyframeHolder implements AnimatableValue, BitmapCallback {
  public Object keyframes;

  public KeyframeHolder(int i) {
    // Kind 4 leaves the value unset.
    if (i != 4) {
      this.keyframes = new ItemCollection<>();
    }
  }

	@Override
	public KeyframeAnimation createAnimation() {
		// The static flag of the first keyframe chooses a point animation over a path animation.
		// An empty list makes get(0) throw.
		if (((Keyframe) ((List) keyframes).get(0)).isStatic()) {
			return new PointKeyframeAnimation((List) keyframes);
		} else {
			return new PathKeyframeAnimation((List) keyframes);
		}
	}

	@Override
	public List getKeyframes() {
		return (List) keyframes;
	}

	@Override
	public boolean isStatic() {
		// True only for exactly one keyframe that is itself static; an empty list or two keyframes
		// give false.
		return ((List) keyframes).size() == 1 && ((Keyframe) ((List) keyframes).get(0)).isStatic();
	}

	public KeyframeHolder(Object keyframes) {
		this.keyframes = keyframes;
	}

	public KeyframeHolder(Context context) {
		super();
		this.keyframes = context;
	}

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    // A null bitmap is ignored, leaving the placeholder and image view unchanged.
    if (bitmap != null) {
      View placeholder = ((ImageViewHolder) keyframes).placeholderView;
      // The placeholder is optional, so it is hidden only when present, before the image is shown.
      if (placeholder != null) {
        placeholder.setVisibility(View.INVISIBLE);
      }
      ((ImageViewHolder) keyframes).imageView.setVisibility(View.VISIBLE);
      ((ImageViewHolder) keyframes).imageView.setImageBitmap(bitmap);
      ImageLoadListener listener = ((ImageViewHolder) keyframes).listener;
      // The load notice goes to the listener's target only when a listener is set.
      if (listener != null) {
        ((ImageTarget) listener.target).notifyImageLoaded();
      }
    }
  }
}
