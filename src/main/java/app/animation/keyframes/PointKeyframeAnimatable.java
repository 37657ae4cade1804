/*
 * Keeps point keyframes in a ValueContainer and builds a PointKeyframeAnimation producing PointF
 * values from them each time an animation is requested.
 */
package app.animation.keyframes;

import android.graphics.PointF;

import container.ValueContainer;

import java.util.ArrayList;
import java.util.List;

import keyframeanimation.KeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

public final class PointKeyframeAnimatable extends ValueContainer {
	public PointKeyframeAnimatable(ArrayList keyFrames) {
		super(keyFrames, 1);
	}

	@Override
	public final KeyframeAnimation<PointF, PointF> createAnimation() {
		return new PointKeyframeAnimation((List) value);
	}
}
