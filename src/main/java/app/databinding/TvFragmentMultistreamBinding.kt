package app.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvButton

/**
 * Holds the views of the TV multistream dialog: title, description and continue-watching texts,
 * the accept and play buttons, and the progress bar shown until the content is ready.
 */
class TvFragmentMultistreamBinding(
    private val rootView: FrameLayout,
    val buttonAccept: TvButton,
    val buttonPlay: TvButton,
    val continueWatching: Tv2TextView,
    val description: Tv2TextView,
    val layoutContent: LinearLayout,
    val progressbar: ProgressBar,
    val title: Tv2TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView
}
