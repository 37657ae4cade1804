/*
 * Keeps shape keyframes in a ValueContainer and builds a new ShapeKeyframeAnimation over that list
 * on each createAnimation call.
 */
package app.animation.keyframes;

import container.ValueContainer;

import java.util.ArrayList;
import java.util.List;

import keyframeanimation.KeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;

public final class ShapeKeyframeAnimatable extends ValueContainer {
	public ShapeKeyframeAnimatable(ArrayList keyFrames) {
		super(keyFrames, 1);
	}

	@Override
	public final KeyframeAnimation createAnimation() {
		return new ShapeKeyframeAnimation((List) value);
	}
}
