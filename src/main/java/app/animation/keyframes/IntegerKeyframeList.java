/*
 * Keeps typed integer keyframes and builds an IntegerListKeyframeAnimation from them. Unlike the
 * sibling wrappers, its constructor takes any List rather than an ArrayList.
 */
package app.animation.keyframes;

import container.ValueContainer;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

import keyframeanimation.IntegerListKeyframeAnimation;
import keyframeanimation.KeyframeAnimation;

public final class IntegerKeyframeList extends ValueContainer {
  public IntegerKeyframeList(List<Keyframe<Integer>> keyFrames) {
    super(keyFrames, 1);
  }

 @Override
 public final KeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerListKeyframeAnimation((List) value);
  }
}
