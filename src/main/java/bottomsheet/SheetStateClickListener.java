/*
 * Calls A with the stored state when invoked and always returns true, reporting the action as
 * handled.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import s0.k_2;

// comando de acessibilidade que leva a bottomsheet ao estado guardado
public final class SheetStateClickListener implements k_2 {
    public final BottomSheetBehavior behavior;
    public final int state;


    public SheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }


    @Override
    public final boolean a(View view) {
        this.behavior.A(this.state);
        return true;
    }
}
