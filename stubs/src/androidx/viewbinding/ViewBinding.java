// Stand-in for androidx.viewbinding, which no registry here serves: only the members this app calls.
package androidx.viewbinding;

import android.view.View;

/** A type which binds the views in a layout XML to fields. */
public interface ViewBinding {
    /** The outermost view in the associated layout file. */
    View getRoot();
}
