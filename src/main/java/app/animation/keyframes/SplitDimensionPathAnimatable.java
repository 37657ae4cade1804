/*
 * Animates a point whose x and y come from two separate float animatables. Their two animations
 * are combined into one SplitDimensionPathKeyframeAnimation.
 */
package app.animation.keyframes;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

import keyframeanimation.FloatKeyframeAnimation;
import keyframeanimation.KeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

public final class SplitDimensionPathAnimatable implements AnimatableValue<PointF, PointF> {
	public final FloatKeyframeAnimatable xAnimatable;
	public final FloatKeyframeAnimatable yAnimatable;

  public SplitDimensionPathAnimatable(FloatKeyframeAnimatable xAnimatable, FloatKeyframeAnimatable yAnimatable) {
    this.xAnimatable = xAnimatable;
    this.yAnimatable = yAnimatable;
  }

	@Override
	public final boolean isStatic() {
		// If either axis moves, the point is not static.
		return xAnimatable.isStatic() && yAnimatable.isStatic();
	}

	@Override
	public final List<Keyframe<PointF>> getKeyframes() {
		// There is no single list of point keyframes to return, so callers must use
		// createAnimation or the per-axis animatables.
		throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
	}

	@Override
	public final KeyframeAnimation<PointF, PointF> createAnimation() {
		// The casts hold because FloatKeyframeAnimatable always builds a FloatKeyframeAnimation.
		return new SplitDimensionPathKeyframeAnimation((FloatKeyframeAnimation) xAnimatable.createAnimation(), (FloatKeyframeAnimation) yAnimatable.createAnimation());
	}
}
