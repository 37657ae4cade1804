/*
 * Makes the host's focusView focusable only while accessibility is on and TestUtilsDetector
 * reports no testing utilities.
 */
package app.timeline;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityFocusListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final ContentMapper.Host host;

    @Override
    public final void onAccessibilityStateChanged(boolean z) {
        ContentMapper.Host host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // The non-short-circuit & queries the detector even when z is false; for example, z true
        // with utilities present gives false.
        boolean z2 = z & (!TestUtilsDetector.instance.isTestingUtilsAvailable());
        View view = host.focusView;
        view.setFocusable(z2);
    }

    public AccessibilityFocusListener(ContentMapper.Host host) {
        this.host = host;
    }
}
