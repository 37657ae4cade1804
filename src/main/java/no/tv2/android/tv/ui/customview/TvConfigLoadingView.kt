/*
 * Full-screen splash and error view that stays GONE until show is called. show fades the view in
 * and starts an animatable background if one is present. When the Lottie animation ends, the
 * progress bar fades in. hide cancels the Lottie animation and fades the view out before setting
 * it to GONE. Callers post splashTimeoutRunnable to tell the listener the splash is over, and
 * resetViews removes it again.
 */
package no.tv2.android.tv.ui.customview

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.widgets.SimpleAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import no.amedia.direktesport.R
import splash.SplashResource

class TvConfigLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var errorContainer: View
    lateinit var errorTitle: TextView
    lateinit var lottieView: LottieAnimationView
    lateinit var progressBar: ProgressBar
    lateinit var primaryButton: Button
    lateinit var splashResource: SplashResource
    var configLoadingListener: ConfigLoadingListener? = null
    private val hideRunnable = Runnable { visibility = View.GONE }
    /** Posted when the splash is shown; tells the listener the splash is over. */
    val splashTimeoutRunnable = Runnable { configLoadingListener?.onLoadingHidden() }

    override fun onFinishInflate() {
        super.onFinishInflate()
        errorContainer = findViewById(R.id.error_container)
        val errorMessage: TextView = findViewById(R.id.error_message)
        errorTitle = findViewById(R.id.error_message_title)
        lottieView = findViewById(R.id.lottie)
        progressBar = findViewById(R.id.progress_bar)
        primaryButton = findViewById(R.id.primary_button)
        val errorIcon: ImageView = findViewById(R.id.error_icon)

        // The view starts hidden, so only show makes it appear.
        visibility = View.GONE

        lottieView.addAnimatorListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                progressBar.visibility = View.VISIBLE
                // resetViews sets the bar's alpha to 0, so this runs as a fade from invisible to
                // fully opaque.
                progressBar.animate().alpha(1f).setDuration(500).start()
            }
        })
    }

    fun show() {
        visibility = View.VISIBLE
        (background as? Animatable)?.start()
        // Fades back up from the alpha 0 that hide leaves behind.
        animate().alpha(1f).start()
    }

    /** Back to the state before the splash or the error is shown: no pending timeout, no progress, no button. */
    fun resetViews() {
        removeCallbacks(splashTimeoutRunnable)
        progressBar.visibility = View.INVISIBLE
        progressBar.alpha = 0f
        primaryButton.visibility = View.GONE
    }

    fun hide() {
        if (lottieView.isAnimating) {
            lottieView.cancelAnimation()
        }
        removeCallbacks(hideRunnable)
        // Sets GONE only in the end action, so the fade-out stays visible until it finishes.
        animate().alpha(0f).withEndAction { visibility = View.GONE }.start()
    }

    interface ConfigLoadingListener {
        fun onLoadingShown()
        fun onLoadingHidden()
    }
}
