package keyframeanimation;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

/**
 * An animation of an integer value between keyframes.
 */
public final class IntegerKeyframeAnimation extends KeyframeAnimation<Integer, Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }
}
