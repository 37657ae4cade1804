package viewext

import android.view.View
import androidx.annotation.DimenRes

/** The dimension [id] in whole pixels, from the resources of [view]. */
fun dimenPx(@DimenRes id: Int, view: View): Int = view.resources.getDimensionPixelSize(id)
