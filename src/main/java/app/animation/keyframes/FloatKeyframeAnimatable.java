/*
 * Keeps a list of float keyframes in a ValueContainer and turns it into a FloatKeyframeAnimation
 * on request.
 */
package app.animation.keyframes;

import container.ValueContainer;

import java.util.ArrayList;
import java.util.List;

import keyframeanimation.FloatKeyframeAnimation;
import keyframeanimation.KeyframeAnimation;

public final class FloatKeyframeAnimatable extends ValueContainer {
	public FloatKeyframeAnimatable(ArrayList keyFrames) {
		super(keyFrames, 1);
	}

	@Override
	public final KeyframeAnimation<Float, Float> createAnimation() {
		// Each call builds a new animation over the stored list.
		return new FloatKeyframeAnimation((List) value);
	}
}
