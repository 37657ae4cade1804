/*
 * Keeps vector keyframes in a ValueContainer and builds a VectorKeyframeAnimation producing
 * VectorValue results from them on each request.
 */
package app.animation.keyframes;

import container.ValueContainer;

import java.util.ArrayList;
import java.util.List;

import keyframeanimation.KeyframeAnimation;
import keyframeanimation.VectorKeyframeAnimation;

import shape.VectorValue;

public final class VectorKeyframeAnimatable extends ValueContainer {
	public VectorKeyframeAnimatable(ArrayList keyFrames) {
		super(keyFrames, 1);
	}

	@Override
	public final KeyframeAnimation<VectorValue, VectorValue> createAnimation() {
		return new VectorKeyframeAnimation((List) value);
	}
}
