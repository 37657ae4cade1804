package tvprovider

import android.content.Context
import androidx.tvprovider.media.tv.PreviewChannelHelper

/**
 * The launcher channel helper with its context open to callers, which read and update program
 * rows through its content resolver directly.
 */
class PreviewChannelHelperFixed(val context: Context) : PreviewChannelHelper(context)
