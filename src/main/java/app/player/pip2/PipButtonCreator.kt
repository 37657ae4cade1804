package app.player.pip2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import app.pip.PipController
import app.player.view.PlayerViewCreator
import app.player.view.PlayerViewCreator.NamedItem
import app.sync.SyncUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import no.amedia.direktesport.R
import player.ui3.PlayerUiSession

/**
 * This class is the creator of the PipButton component in the controls.
 *
 * @param iconResId is the resource id for the icon that should be used instead of the default pip icon
 * @param clickAnimatorResource can be animator resource id for a click animation or set to null if no animation is wanted.
 * @param pipSupport handles picture-in-picture support for the player
 */
class PipButtonCreator(
	context: Context,
	reference: String = "",
	private val iconResId: Int = R.drawable.ic_player_picture_in_picture,
	private val clickAnimatorResource: Int? = R.animator.libs_play_button_click,
	private val pipSupport: PipController
) : PlayerViewCreator {

	var pipMode: SyncUtils = SyncUtils.INSTANCE
	var onClickAction: AppCompatImageButton.() -> Unit
    /**
     * The reference string, empty by default, becomes the settings key.
     */
    private val parentReference: ReferenceKey = ReferenceKey(reference)
    override lateinit var parentKey: NamedItem
    private var pipVisibility: Int = 0
    /**
     * Starts with the width and height dimens; setLayoutParams can replace it, including with
     * null.
     */
    private var layoutParams: ViewGroup.LayoutParams? = ViewGroup.LayoutParams(
        context.resources.getDimensionPixelSize(
            R.dimen.lib_player_pip_button_size_width
        ), context.resources.getDimensionPixelSize(
            R.dimen.lib_player_pip_button_size_height
        )
    )
	// Initialize onclick action variable to action that does nothing
	init {
		this.onClickAction = {}
	}

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        this.layoutParams = params
    }

    /**
     * Gravity is kept in pipVisibility and read back unchanged.
     */
    override var gravity: Int
        get() = pipVisibility
        set(value) {
            pipVisibility = value
        }

    override fun getLayoutParams(): ViewGroup.LayoutParams? {
        return this.layoutParams
    }

	override val settings: NamedItem
		get() = parentReference
	/**
	 * This creator always reports id 0.
	 */
	override val id: Int
		get() = 0


	// Function for building the pip button, created on the main thread
	override fun build(
		context: Context,
		components: MutableSet<PlayerViewCreator>,
		uiSession: PlayerUiSession
	): View {
		// Main.immediate runs the block inline when already on the main thread; otherwise the
		// caller blocks until the main thread creates the button.
		val button = runBlocking(Dispatchers.Main.immediate) {
			AppCompatImageButton(context).apply {
				setImageResource(iconResId)
				setOnClickListener { pipSupport.enterPip() }
				// Runs once at build time with the button as receiver; the default does nothing.
				onClickAction()
			}
		}
        return button
	}
}
