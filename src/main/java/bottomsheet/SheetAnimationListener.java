package bottomsheet;

import android.animation.ValueAnimator;

import cb.g_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Listener que repassa o valor animado ao drawable de fundo do BottomSheetBehavior
 */
public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    // guarda o behavior cujo drawable de fundo recebe o valor animado
    public SheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    // aplica o valor animado ao drawable de fundo, se houver
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; any other value type makes this cast throw
        // ClassCastException.
        float value = (Float) animator.getAnimatedValue();
        g_2 shapeDrawable = behavior.h;
        // While h is null the update is dropped, so frames before the drawable exists have no
        // effect.
        if (shapeDrawable != null) {
            shapeDrawable.o(value);
        }
    }
}
