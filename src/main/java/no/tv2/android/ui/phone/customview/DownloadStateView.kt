/*
 * Circular download button that shows either a progress ring or an icon, depending on a download's
 * state. Each constructor inflates the same layout and builds three ProgressStripDrawable
 * instances: a track and a progress strip stacked in the progress bar's LayerDrawable, and a white
 * accent ring used as the icon background. onSizeChanged sizes these rings from the view width.
 * Callers drive the view through setState, setLoading, setDownloadIcon or setShowIcon. setState
 * remembers the last values it was given so that it can skip identical calls, while the other
 * three methods reset only the remembered state.
 */
package no.tv2.android.ui.phone.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.drawable.ProgressStripDrawable
import kotlin.math.max
import no.amedia.direktesport.R

class DownloadStateView : FrameLayout {
    private val progressBar: ProgressBar
    private val iconView: ImageView
    private val progressDrawable: ProgressStripDrawable
    private val trackDrawable: ProgressStripDrawable
    private val accentDrawable: ProgressStripDrawable

    /**
     * These hold the last values passed to setState. A value of -1 for id, state or progress means
     * nothing has been shown yet.
     */
    private var downloadId: Long = -1
    private var state = -1
    private var loading: Boolean = false
    private var expired: Boolean = false
    /**
     * This is drawn behind the icon whenever setIconResources asks for a background. It starts as
     * the accent ring and is replaced by setImageBackground.
     */
    private var imageBackground: Drawable? = null
    private var progress: Float = -1f

    /**
     * All three constructors run identical setup, so a change to the inflation or the drawable
     * configuration has to be made in each of them.
     */
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.widget_download_state, this)

        this.progressBar = findViewById<View>(R.id.state_progress) as ProgressBar
        this.iconView = findViewById<View>(R.id.state_icon) as ImageView

        setContentDescription(getContext().getString(R.string.download_state_download))

        progressDrawable = ProgressStripDrawable(getContext()).apply {
            setWedgeColors(
                ContextCompat.getColor(context, R.color.branding_accent_alt)
            )
            setProgress(1f)
            setIndeterminate()
        }

        trackDrawable = ProgressStripDrawable(getContext()).apply {
            setWedgeColors(Color.GRAY)
            setProgress(1f)
            // The track layer is drawn with alpha 0, so it does not show beneath the progress
            // strip.
            alpha = 0
        }

        // LayerDrawable draws in array order, so the progress strip sits on top of the track.
        progressBar.progressDrawable = LayerDrawable(arrayOf(trackDrawable, progressDrawable))

        accentDrawable = ProgressStripDrawable(getContext()).apply {
            setWedgeColors(Color.WHITE)
            setProgress(1f)
            // The ring is 2dp wide. onSizeChanged uses this width as the lower bound for the other
            // rings' thickness.
            setRingWidthPixels(
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f,
                            context.getResources().getDisplayMetrics()
                    )
            )
        }

        imageBackground = accentDrawable
        iconView.setBackground(accentDrawable)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.widget_download_state, this)

        this.progressBar = findViewById<View>(R.id.state_progress) as ProgressBar
        this.iconView = findViewById<View>(R.id.state_icon) as ImageView

        setContentDescription(getContext().getString(R.string.download_state_download))

        progressDrawable = ProgressStripDrawable(getContext()).apply {
            setWedgeColors(
                ContextCompat.getColor(context, R.color.branding_accent_alt)
            )
            setProgress(1f)
            setIndeterminate()
        }

        trackDrawable = ProgressStripDrawable(getContext()).apply {
            setWedgeColors(Color.GRAY)
            setProgress(1f)
            alpha = 0
        }

        progressBar.progressDrawable = LayerDrawable(arrayOf(trackDrawable, progressDrawable))

        accentDrawable = ProgressStripDrawable(getContext()).apply {
            setWedgeColors(Color.WHITE)
            setProgress(1f)
            setRingWidthPixels(
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f,
                            context.getResources().getDisplayMetrics()
                    )
            )
        }

        imageBackground = accentDrawable
        iconView.setBackground(accentDrawable)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.widget_download_state, this)

        this.progressBar = findViewById<View>(R.id.state_progress) as ProgressBar
        this.iconView = findViewById<View>(R.id.state_icon) as ImageView

        setContentDescription(getContext().getString(R.string.download_state_download))

        progressDrawable = ProgressStripDrawable(getContext()).apply {
            setWedgeColors(
                ContextCompat.getColor(context, R.color.branding_accent_alt)
            )
            setProgress(1f)
            setIndeterminate()
        }

        trackDrawable = ProgressStripDrawable(getContext()).apply {
            setWedgeColors(Color.GRAY)
            setProgress(1f)
            alpha = 0
        }

        progressBar.progressDrawable = LayerDrawable(arrayOf(trackDrawable, progressDrawable))

        accentDrawable = ProgressStripDrawable(getContext()).apply {
            setWedgeColors(Color.WHITE)
            setProgress(1f)
            setRingWidthPixels(
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f,
                            context.getResources().getDisplayMetrics()
                    )
            )
        }

        imageBackground = accentDrawable
        iconView.setBackground(accentDrawable)
    }

    /**
     * Unlike setIcon, this starts the drawable if it is Animatable, such as the finish animation
     * chosen in setState.
     */
    private fun setAnimation(drawable: Drawable?) {
        iconView.setVisibility(View.VISIBLE)
        iconView.setImageDrawable(drawable)

        if (drawable is Animatable) {
            drawable.start()
        }
    }

    private fun setIcon(drawable: Drawable?) {
        iconView.setVisibility(View.VISIBLE)
        iconView.setImageDrawable(drawable)
    }

    private fun setProgress(progress: Float) {
        progressDrawable.setProgress(progress)
    }

    /**
     * Visibility only toggles between VISIBLE and INVISIBLE, so the bar keeps its space. A bar
     * that is GONE is left as it is.
     */
    private fun setProgressVisibility(visible: Boolean) {
        if (visible && progressBar.getVisibility() == View.INVISIBLE) {
            progressBar.setVisibility(View.VISIBLE)
        } else if (!visible && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * A nonzero static icon wins over an animation, and when both are zero the icon is hidden. The
     * background is set in every case, either to imageBackground or cleared.
     */
    fun setIconResources(show: Int, animation: Int, showBackground: Boolean) {
        if (show != 0) {
            setIcon(AppCompatResources.getDrawable(getContext(), show))
        } else if (animation != 0) {
            setAnimation(AppCompatResources.getDrawable(getContext(), animation))
        } else {
            iconView.setVisibility(View.INVISIBLE)
        }

        iconView.setBackground(if (showBackground) imageBackground else null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // All sizes derive from the padded width. With w = 200 and no padding, the icon gets 50px
        // padding, the thickness is max(12, the accent ring width), and at 3x density the radius
        // is 100 - 12 = 88.
        val width = w - getPaddingLeft() - getPaddingRight()
        val iconPadding = 0.5f * (width / 2f)
        val padding = iconPadding.toInt()
        iconView.setPadding(padding, padding, padding, padding)

        val thickness = max(w * .06f, accentDrawable.getRingWidthPixels())
        val radius = width / 2f - thickness

        trackDrawable.setRingWidthPixels(thickness)
        trackDrawable.setRadiusPixels(radius)

        progressDrawable.setRingWidthPixels(thickness)
        progressDrawable.setRadiusPixels(radius)

        // The accent ring keeps its fixed 2dp width and only gets a new radius.
        accentDrawable.setRadiusPixels(width / 2f - accentDrawable.getRingWidthPixels())
    }

    /**
     * Progress is hidden and the download icon is shown with its background. The title goes into
     * the accessibility description.
     */
    fun setDownloadIcon(title: String) {
        state = -1
        setProgressVisibility(false)

        setIconResources(R.drawable.branding_ic_general_download, 0, true)
        setContentDescription(getContext().getString(R.string.details_button_download_alt, title))
    }

    fun setImageBackground(background: Drawable?) {
        imageBackground = background
        iconView.setBackground(background)
    }

    /**
     * The bar spins indeterminately and the icon is hidden. Resetting state means a following
     * setState call with any state other than -1 is not skipped.
     */
    fun setLoading() {
        state = -1
        progressBar.setIndeterminate(true)

        setProgressVisibility(true)
        iconView.setVisibility(View.INVISIBLE)
    }

    fun setShowIcon() {
        state = -1
        setProgressVisibility(false)

        setIconResources(R.drawable.branding_ic_navigation_chevron_right, 0, false)
    }

    /**
     * Maps a download's status to the ring and icon. States 0 and 1 show progress with a close
     * icon, 2 means completed, 4 means failed, and any other value plays the finish animation.
     * progress is a percentage and is divided by 100 for the strip.
     */
    fun setState(downloadId: Long, assetTitle: String, state: Int, loading: Boolean,
                 expired: Boolean, renewable: Boolean, progress: Float) {
        // When the values match the last call, nothing is redrawn. The one exception is a
        // completed download that is neither loading nor expired: it gets its checkmark back once
        // no animation is running, which replaces the finish animation on a later repeat call.
        if (this.downloadId == downloadId && this.state == state && this.loading == loading
                && this.expired == expired && this.progress == progress) {
            val drawable = iconView.getDrawable()
            val replaceIcon = drawable !is Animatable || !drawable.isRunning()

            if (state == 2 && !loading && !expired && replaceIcon) {
                setIconResources(R.drawable.branding_ic_general_checkmark, 0, true)
            }
            return
        }

        // A different download discards the remembered values, so the previous-state-1 check below
        // cannot carry over from another item.
        if (this.downloadId != downloadId) {
            this.state = -1
            this.expired = false
            this.loading = false
            this.progress = -1f
        }

        var showProgress = false
        var iconResourceId = 0
        var animationResourceId = 0

        // Loading overrides state. Only the indeterminate ring shows, and because no icon resource
        // is chosen, the icon is hidden.
        if (loading) {
            progressBar.setIndeterminate(true)
            showProgress = true
        } else {
            progressBar.setIndeterminate(false)

            when (state) {
                // completed
                2 -> {
                    // Expired and renewable shows the download icon, and expired but not renewable
                    // shows the error icon. Not expired shows the checkmark, or a full ring with
                    // the finish animation when the previous state for this download was 1.
                    if (expired && renewable) {
                        setContentDescription(getContext().getString(R.string.download_state_renew))
                        iconResourceId = R.drawable.branding_ic_general_download
                    } else if (!expired || renewable) {
                        // Play the finish animation when the download just completed
                        if (this.state == 1) {
                            showProgress = true
                            setProgress(1f)

                            animationResourceId = R.drawable.ic_download_finished
                        } else {
                            setContentDescription(getContext().getString(R.string.download_state_finished))
                            iconResourceId = R.drawable.branding_ic_general_checkmark
                        }
                    } else {
                        setContentDescription(getContext().getString(R.string.download_state_expired))
                        iconResourceId = R.drawable.ic_download_error
                    }
                }
                // downloading
                1 -> {
                    // The description gets a truncated percentage, so 42.7 shows as 42 while the
                    // strip gets 0.427.
                    setContentDescription(getContext().getString(R.string.download_state_started, progress.toInt()))
                    showProgress = true
                    setProgress(progress / 100f)

                    iconResourceId = R.drawable.ic_download_close
                }
                // failed
                4 -> {
                    setContentDescription(getContext().getString(R.string.download_error))
                    iconResourceId = R.drawable.ic_download_error
                }
                // This case draws the same as state 1 but uses the abort description with
                // assetTitle.
                0 -> {
                    setContentDescription(getContext().getString(R.string.details_button_abort_download_alt, assetTitle))
                    showProgress = true
                    setProgress(progress / 100f)

                    iconResourceId = R.drawable.ic_download_close
                }
                else -> {
                    // Unlisted states fill the strip and play the finish animation. showProgress
                    // stays false, so the bar is hidden and the icon gets its background.
                    setProgress(1f)

                    animationResourceId = R.drawable.ic_download_finished
                }
            }
        }

        // The icon background is shown only when the ring is hidden.
        setProgressVisibility(showProgress)
        setIconResources(iconResourceId, animationResourceId, !showProgress)

        // These are stored last so that the comparisons above see the previous call's values.
        this.downloadId = downloadId
        this.state = state
        this.loading = loading
        this.expired = expired
        this.progress = progress
    }
}
