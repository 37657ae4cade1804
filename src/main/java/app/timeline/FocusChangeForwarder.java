/*
 * Listens for global focus changes and passes the old and new focused views to the host's
 * updateFocus. Either view is replaced with null when it is not a descendant of the host's
 * container.
 */
package app.timeline;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class FocusChangeForwarder implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final ContentMapper.Host host;

    // Forwards focus changes, dropping views that are not inside the host's container.
    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        ContentMapper.Host host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        boolean z = false;
        ViewGroup container = host.container;
        Intrinsics.checkNotNullParameter(container, "container");
        if (view != null) {
            // Walks up from the view's direct parent, so the container itself never counts as
            // inside; a view directly under the container matches on the first step.
            for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
                if (parent == container) {
                    z = true;
                    break;
                }
            }
        }
        if (!z) {
            // An old view outside the container is dropped; for example, focus moving from outside
            // into the container yields updateFocus(null, newView).
            view = null;
        }
        boolean z2 = false;
        ViewGroup container2 = host.container;
        Intrinsics.checkNotNullParameter(container2, "container");
        if (view2 != null) {
            for (ViewParent parent = view2.getParent(); parent != null; parent = parent.getParent()) {
                if (parent == container2) {
                    z2 = true;
                    break;
                }
            }
        }
        // Both arguments may be null, including when the observer reports a null view.
        host.updateFocus(view, z2 ? view2 : null);
    }

    public FocusChangeForwarder(ContentMapper.Host host) {
        this.host = host;
    }
}
