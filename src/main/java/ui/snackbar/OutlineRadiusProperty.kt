/*
 * An animatable View property for the corner radius of a RoundRectOutlineProvider outline.
 */
package ui.snackbar

import android.util.Property
import android.view.View

internal object OutlineRadiusProperty : Property<View, Int>(Int::class.java, "outlineRadius") {
    override fun get(`object`: View): Int {
        // Views with any other outline provider read as radius 0.
        return `object`.outlineProvider.let { it as? RoundRectOutlineProvider }?.radius ?: 0
    }

    override fun set(`object`: View, value: Int) {
        if (`object`.outlineProvider is RoundRectOutlineProvider) {
            (`object`.outlineProvider as? RoundRectOutlineProvider)?.let {
                it.radius = value
                it.view.invalidateOutline()
            }
        } else {
            // The first set replaces the view's existing provider; later sets update the radius in
            // place and invalidate the outline.
            `object`.outlineProvider = RoundRectOutlineProvider(value, `object`)
        }
    }
}
