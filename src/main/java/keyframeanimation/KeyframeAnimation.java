package keyframeanimation;

import com.airbnb.lottie.value.Keyframe;
import java.util.List;

/**
 * An animation over a list of keyframes, made by an animatable value. K is the type of the
 * keyframes, A the type of the animated value.
 */
public abstract class KeyframeAnimation<K, A> {
    protected final List<? extends Keyframe<K>> keyframes;

    protected KeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }
}
