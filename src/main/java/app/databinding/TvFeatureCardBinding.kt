package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import androidx.viewbinding.ViewBinding

/**
 * Holds the views of a TV feature card (tv_feature_card): the image in its container, and the
 * see-all icon and text that a see-all card shows over it.
 */
class TvFeatureCardBinding(
    private val rootView: FrameLayout,
    val image: ImageView,
    val imageContainer: FrameLayout,
    val seeAllIcon: ImageView,
    val seeAllText: Tv2TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TvFeatureCardBinding {
            val root = inflater.inflate(R.layout.tv_feature_card, parent, attachToParent) as FrameLayout
            return TvFeatureCardBinding(
                root,
                root.findViewById(R.id.image),
                root.findViewById(R.id.image_container),
                root.findViewById(R.id.see_all_icon),
                root.findViewById(R.id.see_all_text),
            )
        }
    }
}
