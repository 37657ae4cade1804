/*
 * Restyles the Cast framework's mini controller by giving the button image view at slot index 2 a
 * custom background drawable and equal padding on all four sides once the view exists.
 */
package no.tv2.android.phone.cast

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import no.amedia.direktesport.R

class SumoMiniControllerFragment : MiniControllerFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getButtonImageViewAt(2)
            .apply {
                val context = requireContext()
                ContextCompat.getDrawable(context, R.drawable.bg_mini_controller_cast_button).also(::setBackground)
                // The dimension is read as whole pixels and applied to every side.
                val padding = context.resources.getDimensionPixelSize(R.dimen.mini_controller_cast_button_padding)
                setPadding(padding, padding, padding, padding)
            }
    }
}
