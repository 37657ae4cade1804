/*
 * Feeds a TV RecyclerView with profile rows and an add-profile row, all inflated from one layout
 * and told apart by the item's type. DiffUtil matches rows by profile id, and onBindViewHolder
 * fills in the name, the avatar or initials, and the accessibility text. Each view holder listens
 * for focus and clicks on its icon and on its edit and delete buttons. Focus decides whether a
 * profile row's buttons are shown and reachable, and how the add row's icon and ring look. Clicks
 * are routed by view id to the ProfileItemListener.
 */
package app.di13

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.glide2.SumoImageLoader as ImageLoader
import kotlin.math.roundToInt
import no.amedia.direktesport.R
import no.tv2.android.ui.tv.customview.TvImageButton
import profile3.UserProfile as ProfileItem
import no.tv2.lib.auth.profiles.ui.layout.ProfileView

internal class ProfileListAdapter(
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val addProfileLabel: String,
    private val profileItemListener: ProfileItemListener
) :
    ListAdapter<ProfileItem, ProfileListAdapter.ProfileViewHolder>(ProfileItemDiffCallback()) {

    /**
     * Receives row actions: icon clicks select a profile or add one, and the edit and delete
     * buttons report the profile of their row.
     */
    interface ProfileItemListener {
        fun onProfileSelected(profile: ProfileItem.Profile)
        fun onEditProfile(profile: ProfileItem.Profile)
        fun onDeleteProfile(profile: ProfileItem.Profile)
        fun onAddProfile()
    }

    class ProfileItemDiffCallback : DiffUtil.ItemCallback<ProfileItem>() {
        override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
            // Rows match by profile id. Two add rows both give null and so match, while a profile
            // row and the add row compare the profile's id against null.
            return (oldItem as? ProfileItem.Profile)?.id == (newItem as? ProfileItem.Profile)?.id
        }

        override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean {
            // Relies on the items' equals, so a row is rebound whenever equals reports a
            // difference.
            return oldItem == newItem
        }
    }

    internal inner class ProfileViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        View.OnFocusChangeListener {

        val nameText: TextView = itemView.findViewById(R.id.text_profile_name)
        val profileView: ProfileView = itemView.findViewById(R.id.profile_view)
        val iconLayout: View = itemView.findViewById(R.id.layout_profile_icon)
        /**
         * This is the same view as iconLayout, typed as ViewGroup. It is the row's focus and click
         * target for selecting or adding a profile.
         */
        val iconContainer: ViewGroup = itemView.findViewById(R.id.layout_profile_icon)
        val buttonsLayout: ViewGroup = itemView.findViewById(R.id.layout_buttons_login)
        val editButton: TvImageButton = itemView.findViewById(R.id.btn_edit)
        val deleteButton: TvImageButton = itemView.findViewById(R.id.btn_delete)

        /**
         * Builds the add row's oval ring on first use. GradientDrawable.setStroke's last two
         * arguments are dash width and dash gap, so cornerRadiusX and cornerRadiusY give a dashed
         * ring. At density 2 that is a 4 px stroke with 10 px dashes and 9 px gaps; the plain
         * stroke branch runs only if one of the rounded values is zero.
         */
        val addBackground = lazy {
            val accentColor = context.getColor(R.color.branding_secondary)
            GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                shape = GradientDrawable.OVAL
                if (cornerRadiusX != 0f && cornerRadiusY != 0f) {
                    setStroke(strokeWidth, accentColor, cornerRadiusX, cornerRadiusY)
                } else {
                    setStroke(strokeWidth, accentColor)
                }
            }
        }
        val focusedBackground = lazy {
            // Shown behind the add row's icon while it has focus; the !! throws if the drawable
            // cannot be loaded.
            AppCompatResources.getDrawable(context, R.drawable.tv_bg_add_profile)!!
        }

        /**
         * True when the bound item is a profile and false for the add row. onBindViewHolder sets
         * it before calling updateFocusState.
         */
        var selected = false

        init {
            profileView.imageLoader = imageLoader

            editButton.onFocusChangeListener = this
            deleteButton.onFocusChangeListener = this
            // The holder is the listener for all three focusable views, so moving focus between
            // them inside one row reruns updateFocusState.
            iconContainer.onFocusChangeListener = this

            editButton.setOnClickListener(this)
            deleteButton.setOnClickListener(this)
            iconContainer.setOnClickListener(this)
        }

        /**
         * A profile row shows its buttons only while its icon or one of its buttons holds focus.
         * Otherwise the buttons are INVISIBLE, keeping their space, and FOCUS_BLOCK_DESCENDANTS
         * keeps D-pad focus from landing on them.
         */
        fun updateFocusState() {
            val isFocused = iconContainer.isFocused || editButton.isFocused || deleteButton.isFocused
            if (selected && isFocused) {
                profileView.isActivated = true
                buttonsLayout.visibility = View.VISIBLE
                buttonsLayout.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            } else {
                profileView.isActivated = false
                buttonsLayout.visibility = View.INVISIBLE
                buttonsLayout.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            updateFocusState()
            // Only the add row swaps its icon tint and background with focus; profile rows keep
            // their avatar.
            if (!selected) {
                profileView.showIcon(if (hasFocus) focusedIcon else unfocusedIcon)
                profileView.setBackground(if (hasFocus) focusedBackground.value else addBackground.value)
            }
        }

        override fun onClick(view: View) {
            // NO_POSITION means the holder has no current adapter position, so the click is
            // dropped.
            bindingAdapterPosition.takeIf { position -> position != RecyclerView.NO_POSITION }?.let { position ->
                val item = getItem(position)
                when (view.id) {
                    R.id.layout_profile_icon -> {
                        if (item is ProfileItem.Profile)
                            profileItemListener.onProfileSelected(item)
                        else
                            profileItemListener.onAddProfile()
                    }
                    // Edit and delete cast the item to Profile, so they expect clicks only from a
                    // profile row.
                    R.id.btn_edit -> profileItemListener.onEditProfile(item as ProfileItem.Profile)
                    R.id.btn_delete -> profileItemListener.onDeleteProfile(item as ProfileItem.Profile)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is ProfileItem.Profile -> {
                holder.selected = true
                // GONE rather than INVISIBLE, so a non-deletable profile leaves no empty slot in
                // the buttons layout.
                holder.deleteButton.visibility = if (item.deletable) View.VISIBLE else View.GONE
                holder.nameText.text = item.name
                // Falls back to the name's initials when there is no avatar URL.
                item.avatarUrl?.let { holder.profileView.loadAvatar(it) }
                    ?: holder.profileView.showInitials(item.name)
                holder.profileView.setCircleBackground(item.profileColor.color)
                // Joins the badge text and, for the selected profile, the selected text with ", ".
                // listOfNotNull drops the null entry when the profile is not selected.
                holder.iconContainer.contentDescription = listOfNotNull(
                        context.getString(
                            R.string.profiles_button_profile_badge_alt,
                            item.name,
                            item.profilePosition,
                            item.profileTotalCount
                        ),
                        if (item.selected) context.getString(R.string.profiles_button_profile_badge_selected_alt) else null
                    )
                    .joinToString()
                // Reruns because a recycled holder may still carry the focus state of the row it
                // showed before.
                holder.updateFocusState()
            }
            is ProfileItem.NewProfile -> {
                holder.selected = false
                holder.profileView.background = holder.addBackground.value
                holder.nameText.text = addProfileLabel
                holder.profileView.showIcon(unfocusedIcon)
                // Clears the icon layout's own background, leaving the ring that was set on
                // profileView.
                holder.iconLayout.background = null
                holder.iconContainer.contentDescription =
                    context.getString(R.string.profiles_add_profile)
                holder.updateFocusState()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        // inflater is declared below, but it is set during construction, before any holder can be
        // created.
        val view = inflater.inflate(R.layout.tv_profile_item, parent, false)
        return ProfileViewHolder(view)
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * Two separately loaded plus icons, tinted differently for the focused and unfocused add row.
     */
    private val focusedIcon =
        ContextCompat.getDrawable(context, R.drawable.branding_ic_general_plus)!!.apply {
            setTint(ContextCompat.getColor(context, R.color.branding_icon_alt))
        }
    private val unfocusedIcon =
        ContextCompat.getDrawable(context, R.drawable.branding_ic_general_plus)!!.apply {
            setTint(ContextCompat.getColor(context, R.color.branding_icon))
        }

    /**
     * 2 dp converted to pixels and rounded; at density 3 this is 6 px.
     */
    private val strokeWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics).roundToInt()
    /**
     * Used as the ring's dash length: 5 dp is 10 px at density 2. cornerRadiusY, used as the gap,
     * rounds 4.65 dp to 9 px at that density.
     */
    private val cornerRadiusX =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics).roundToInt().toFloat()
    private val cornerRadiusY =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.65f, context.resources.displayMetrics).roundToInt().toFloat()
}
