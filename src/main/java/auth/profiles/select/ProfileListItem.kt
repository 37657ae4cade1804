/*
 * Prepares shared resources for a profile list item. Drawables and dp-based pixel sizes are
 * resolved once from the context at construction, so item views can reuse them. Clicks are
 * reported through ProfileItemListener, and ViewHolder caches the two child views an item layout
 * must contain.
 */
package auth.profiles.select

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.glide2.SumoImageLoader as ImageLoader
import no.amedia.direktesport.R
import no.tv2.lib.auth.profiles.ui.layout.ProfileView
import profile3.UserProfile
import app.host.dpToPixels

internal class ProfileListItem(private val context: Context, private val imageLoader: ImageLoader, private val mode: Int, private val listener: ProfileItemListener) {

    var profiles: List<UserProfile> = emptyList()
    val editIcon: Drawable = AppCompatResources.getDrawable(context, R.drawable.ic_edit)!!.let { inputDrawable ->
        val color = ContextCompat.getColor(context, R.color.branding_text_alt)
        // mutate() gives this drawable its own state, so tinting it does not recolor other users
        // of the same ic_edit resource.
        inputDrawable.mutate().also { DrawableCompat.setTint(it, color) }
    }
    val addIcon: Drawable = AppCompatResources.getDrawable(context, R.drawable.ic_add)!!

    private val borderWidth = 2.dpToPixels(context.resources)
    private val avatarSize = 5.dpToPixels(context.resources).toFloat()
    private val spacing = 4.dpToPixels(context.resources).toFloat()
    var selected = false
    var enabled = true

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    interface ProfileItemListener {
        fun onProfileSelected(profile: UserProfile.Profile)
        fun onAddClicked()
    }

    class ViewHolder(val itemView: View) {

        /**
         * findViewById returns null for a missing id, and these non-null properties then throw at
         * construction.
         */
        val profileView: ProfileView = itemView.findViewById(R.id.profile_view)
        val nameView: TextView = itemView.findViewById(R.id.text_profile_name)

    }
}
