/*
 * Keeps path keyframes in a ValueContainer and builds a new PathKeyframeAnimation from them on
 * each createAnimation call.
 */
package app.animation.keyframes;

import container.ValueContainer;

import java.util.ArrayList;
import java.util.List;

import keyframeanimation.KeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;

public final class PathKeyframeAnimatable extends ValueContainer {
	public PathKeyframeAnimatable(ArrayList keyFrames) {
		super(keyFrames, 1);
	}

	@Override
	public final KeyframeAnimation createAnimation() {
		return new PathKeyframeAnimation((List) value);
	}
}
