package r0;

import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Window layout switch of the player screen: whether the window content is laid out inside the
 * system bars (true) or behind them (false).
 */
public final class z0 {
    private z0() {
    }

    public static void a(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
