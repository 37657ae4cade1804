/*
 * BundleUtils subclass that carries one ViewData metric, fixed at construction, and reports the
 * type "ViewMetricEvent".
 */
package events;

import common.BundleUtils;

import model.ViewData;

public final class ViewMetricEvent extends BundleUtils {

    public final ViewData metric;

    public ViewMetricEvent(ViewData metric) {
        this.metric = metric;
    }

    @Override
    public final String getType() {
        return "ViewMetricEvent";
    }

}
