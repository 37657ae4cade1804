/*
 * Keeps scale keyframes in a ValueContainer and builds a ScaleKeyframeAnimation producing
 * ScaleValue results from them each time an animation is requested.
 */
package app.animation.keyframes;

import container.ValueContainer;

import java.util.ArrayList;
import java.util.List;

import keyframe.ScaleValue;

import keyframeanimation.KeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;

public final class ScaleKeyframeAnimatable extends ValueContainer {
	public ScaleKeyframeAnimatable(ArrayList keyFrames) {
		super(keyFrames, 1);
	}

	@Override
	public final KeyframeAnimation<ScaleValue, ScaleValue> createAnimation() {
		return new ScaleKeyframeAnimation((List) value);
	}
}
