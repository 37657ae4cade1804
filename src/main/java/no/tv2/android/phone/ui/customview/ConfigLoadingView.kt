/*
 * Shows a loading screen that starts gone and fully transparent once inflated. show() fades the
 * view in and starts the background if it can animate. The Lottie view gets a listener that
 * reveals the progress bar once its animation ends. The child views are looked up in
 * onFinishInflate, so the layout must contain those ids before the listener or any other child
 * access can work.
 */
package no.tv2.android.phone.ui.customview

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.widgets.SimpleAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import drawable.ImageSource
import no.amedia.direktesport.R

/**
 * A loading view with a Lottie animation, a progress bar and an error container.
 */
class ConfigLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Has the same value, 0, as View.VISIBLE, so assigning either one shows a view.
         */
        const val VISIBLE = 0
    }

    private val pendingAction = Runnable { show() }
    lateinit var splashResource: ImageSource

    var configLoadingListener: ConfigLoadingListener? = null

    /**
     * Set in onFinishInflate; reading these before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lottieView: LottieAnimationView
    private lateinit var errorContainer: View
    private lateinit var errorMessage: TextView
    private lateinit var progressBar: ProgressBar

    /** Show this view. */
    fun show() {
        visibility = VISIBLE
        // Only an Animatable background is started; any other background is left as it is.
        if (background is Animatable) {
            (background as Animatable).start()
        }

        // Fades from the alpha of 0 set in onFinishInflate to fully opaque, using the default
        // animation duration.
        animate()
            .alpha(1f)
            .start()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        lottieView = findViewById(R.id.lottie)
        errorContainer = findViewById(R.id.error_container)
        errorMessage = findViewById(R.id.error_message)
        progressBar = findViewById(R.id.progress_bar)

        // When the Lottie animation ends, the progress bar is made visible and faded to full
        // opacity over 500 ms.
        lottieView.addAnimatorListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                progressBar.visibility = VISIBLE
                progressBar.animate()
                    .alpha(1f)
                    .setDuration(500L)
                    .start()
            }
        })

        // Starts gone and transparent so that show() has something to fade in from.
        visibility = View.GONE
        alpha = 0f
        // The error container stays VISIBLE but transparent, so it is already laid out and only
        // its alpha needs raising to show it.
        errorContainer.alpha = 0f
        errorContainer.visibility = VISIBLE
    }

    interface ConfigLoadingListener {
        fun onLoadingShown()
        fun onLoadingHidden()
    }
}
