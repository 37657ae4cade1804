package keyframeanimation;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

/**
 * An animation of a float value between keyframes.
 */
public final class FloatKeyframeAnimation extends KeyframeAnimation<Float, Float> {
    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}
