package keyframeanimation;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

/**
 * An animation of an integer value over a list of integer keyframes.
 */
public final class IntegerListKeyframeAnimation extends KeyframeAnimation<Integer, Integer> {
    public IntegerListKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }
}
