/*
 * Builds the player's back button as a ViewComponent: an image button with the given icon, an
 * optional state animator and a localized content description. A click forwards to the
 * OnBackPressedListener supplied at construction. Focus changes go to a FocusChangeListener that
 * is handed this creator. The reference string becomes the name returned by defaultSettings.
 */
package app.player.ui3

import app.player.ui3.FocusChangeListener as BackButtonFocusChangeListener
import android.animation.AnimatorInflater
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import app.player.view.PlayerViewCreator
import app.services.PlayerUiEventManager
import app.ui.layout.ViewComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import no.amedia.direktesport.R
import player.ui3.PlayerUiSession

class PlayerBackButtonCreator(
    context: Context,
    val uiEventManager: PlayerUiEventManager,
    private val onBackPressedListener: OnBackPressedListener,
    reference: String = "",
    private val iconResId: Int = R.drawable.branding_ic_navigation_arrow_left,
    private val stateAnimatorResId: Int? = R.animator.libs_play_button_click
) : ViewComponent() {
    /**
     * Wraps the reference string as the NamedItem that defaultSettings returns.
     */
    private val reference = StringReference(reference)

    interface OnBackPressedListener {
        fun onBackPressed()
    }
    /**
     * Square button: width and height both read the player_back_button_size dimension, converted
     * to pixels when the creator is constructed.
     */
    override var layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
        context.resources.getDimensionPixelSize(R.dimen.player_back_button_size),
        context.resources.getDimensionPixelSize(R.dimen.player_back_button_size)
    )
    override val defaultSettings: PlayerViewCreator.NamedItem
        get() = reference

    /**
     * Runs the construction on the main dispatcher and blocks the caller until the button is
     * returned. With the immediate dispatcher, a caller already on the main thread runs the block
     * in place.
     */
    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession
    ): View = runBlocking(Dispatchers.Main.immediate) {
        AppCompatImageButton(context).apply {
            onFocusChangeListener = BackButtonFocusChangeListener(this@PlayerBackButtonCreator)
            // Reads this creator's layoutParams at build time, so a value assigned to it before
            // build is the one applied.
            layoutParams = this@PlayerBackButtonCreator.layoutParams
            background = null

            // A null stateAnimatorResId skips this step, and the button keeps its default
            // stateListAnimator.
            if (stateAnimatorResId != null) {
                stateListAnimator = AnimatorInflater.loadStateListAnimator(context, stateAnimatorResId)
            }

            setImageResource(iconResId)
            setOnClickListener {
                onBackPressedListener.onBackPressed()
            }

            contentDescription = resources.getString(R.string.button_back)
        }
    }
}
