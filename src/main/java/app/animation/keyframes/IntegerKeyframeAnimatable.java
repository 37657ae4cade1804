/*
 * Keeps a list of integer keyframes in a ValueContainer and builds an IntegerKeyframeAnimation
 * from it on request.
 */
package app.animation.keyframes;

import container.ValueContainer;

import java.util.ArrayList;
import java.util.List;

import keyframeanimation.IntegerKeyframeAnimation;
import keyframeanimation.KeyframeAnimation;

public final class IntegerKeyframeAnimatable extends ValueContainer {
 public IntegerKeyframeAnimatable(ArrayList keyFrames) {
    super(keyFrames, 1);
  }

	@Override
	public final KeyframeAnimation<Integer, Integer> createAnimation() {
		// Each call returns a new animation over the same list.
		return new IntegerKeyframeAnimation((List) value);
	}
}
