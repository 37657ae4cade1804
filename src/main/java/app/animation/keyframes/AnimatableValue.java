package app.animation.keyframes;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;
import keyframeanimation.KeyframeAnimation;

/**
 * A value of an animation file, given as keyframes, that builds the animation which plays it.
 */
public interface AnimatableValue<K, A> {
    List<Keyframe<K>> getKeyframes();

    /** True when the value never changes over time. */
    boolean isStatic();

    KeyframeAnimation<K, A> createAnimation();
}
