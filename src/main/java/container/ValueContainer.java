package container;

import java.util.List;

import app.animation.keyframes.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

/**
 * Base of the animatable values that hold their keyframe list in {@link #value}; subclasses build
 * the matching animation from it.
 */
public abstract class ValueContainer implements AnimatableValue {
    /** The keyframe list. */
    public final Object value;
    /** The variant tag the subclass passes; the keyframe subclasses pass 1. */
    public final int kind;

    public ValueContainer(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public List getKeyframes() {
        return (List) value;
    }

    /** Static when there are no keyframes, or a single keyframe that is itself static. */
    @Override
    public boolean isStatic() {
        List keyframes = (List) value;
        return keyframes.isEmpty() || (keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        List keyframes = (List) value;
        if (!keyframes.isEmpty()) {
            sb.append("values=").append(java.util.Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
