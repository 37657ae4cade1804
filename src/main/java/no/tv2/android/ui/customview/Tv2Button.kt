package no.tv2.android.ui.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The app's branded button. Its look comes from the Widget.TV2BrandingComponents.Button styles
 * (MaterialButton based), given in the layout or through a ContextThemeWrapper with 0 as default
 * style attribute.
 */
class Tv2Button : MaterialButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
