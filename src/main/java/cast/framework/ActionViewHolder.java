/*
 * Bundles an activity with the action view of a menu item. The callbacks, label and visible fields
 * start unset, and callers assign them later.
 */
package cast.framework;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import util.Checks;

public final class ActionViewHolder {
    public ActionCallbacks callbacks;
    public String label;
    public final Activity activity;
    public final View actionView;
    public boolean visible;

    public ActionViewHolder(Activity activity, MenuItem showAsAction) {
        Checks.checkNotNull(activity);
        this.activity = activity;
        actionView = showAsAction.getActionView();
    }
}
