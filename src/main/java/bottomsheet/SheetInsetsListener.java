/*
 * Window-insets callback for a BottomSheetBehavior's view. It records the top system inset in v
 * and, according to the behavior's boolean flags, adds insets to the bottom, left and right
 * padding and copies them into the left, right and top margins. When peekHeightChanged is set it
 * also stores a bottom inset in l. It calls H() when either stored value may have changed, and it
 * returns the insets unchanged.
 */
package bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import j0.b_2;

import r0.a1_2;

import ua.u_2;

/**
 * Aplica os insets da janela ao padding e às margens da view da bottomsheet
 */
public final class SheetInsetsListener implements u_2.b_2 {
    public final BottomSheetBehavior behavior;
    public final boolean peekHeightChanged;


    public SheetInsetsListener(BottomSheetBehavior behavior, boolean peekHeightChanged) {
        this.behavior = behavior;
        this.peekHeightChanged = peekHeightChanged;
    }


    // aplica os insets conforme as flags do behavior
    @Override
    public final a1_2 a(View view, a1_2 windowInsets, u_2.c_2 relativePadding) {
        // Two inset groups are read; the top, left and right of the first and the bottom of the
        // second are used below.
        b_2 systemInsets = windowInsets.a.f(7);
        b_2 maxSystemInsets = windowInsets.a.f(32);
        BottomSheetBehavior<?> behavior = this.behavior;
        behavior.v = systemInsets.b;
        // In RTL layout the relative start and end swap, so left padding takes c and right padding
        // takes a.
        boolean layoutRtl = u_2.e(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (this.behavior.n) {
            // Bottom padding is rebuilt from relativePadding.d rather than the current padding, so
            // repeated inset passes do not stack.
            behavior.u = windowInsets.a();
            paddingBottom = relativePadding.d + this.behavior.u;
        }
        if (this.behavior.o) {
            paddingLeft = (layoutRtl ? relativePadding.c : relativePadding.a) + systemInsets.a;
        }
        if (this.behavior.p) {
            paddingRight = (layoutRtl ? relativePadding.a : relativePadding.c) + systemInsets.c;
        }

        boolean isMarginsChanged = false;
        // The cast assumes the view's layout params are MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        BottomSheetBehavior behavior2 = this.behavior;
        if (behavior2.r && lp.leftMargin != systemInsets.a) {
            lp.leftMargin = systemInsets.a;
            isMarginsChanged = true;
        }
        if (behavior2.s && lp.rightMargin != systemInsets.c) {
            lp.rightMargin = systemInsets.c;
            isMarginsChanged = true;
        }
        if (behavior2.t && lp.topMargin != systemInsets.b) {
            lp.topMargin = systemInsets.b;
            isMarginsChanged = true;
        }
        // Layout params are reassigned only when a margin actually changed, which avoids a
        // needless layout request.
        if (isMarginsChanged) {
            view.setLayoutParams(lp);
        }
        // Top padding is kept; only left, right and bottom react to insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.peekHeightChanged) {
            this.behavior.l = maxSystemInsets.d;
        }
        BottomSheetBehavior behavior3 = this.behavior;
        // H() runs only when u or l may have been updated above.
        if (behavior3.n || this.peekHeightChanged) {
            behavior3.H();
        }
        return windowInsets;
    }
}
