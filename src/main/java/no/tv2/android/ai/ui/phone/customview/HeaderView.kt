/*
 * Inflates the detail header layout into a horizontal, vertically centred LinearLayout and looks
 * up its buttons, labels and containers once at construction. Trailer, favorite, season-download
 * and rating taps go to the optional headerViewListener, which is read at tap time. Child clipping
 * is turned off, so children may draw outside the header's bounds. After container visibilities
 * change, updateVisibility hides the whole header when none of the counted containers is visible.
 */
package no.tv2.android.ai.ui.phone.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.season.state.HeaderState
import app.season.state.SeasonDownload
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.phone.customview.DownloadStateView

/**
 * Header view holding the trailer, favorite, rating and download buttons of the detail page.
 */
class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE,
) : LinearLayout(context, attrs, defStyleAttr) {
    var headerData: HeaderState = HeaderState.EMPTY
    val btnFavorite: ImageView
    val btnFavoriteText: Tv2TextView
    val btnFavoriteContainer: View
    val btnRating: ImageView
    val btnRatingText: Tv2TextView
    val btnRatingContainer: View
    val btnDownloadSeasonText: Tv2TextView
    val btnDownloadSeasonContainer: View
    val btnDownloadContainer: View
    val downloadButton: DownloadStateView
    val btnTrailerContainer: View
    var headerViewListener: HeaderViewListener? = null
    var seasonDownload: SeasonDownload? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        clipChildren = false
        clipToPadding = false
        // Inflation must come before the findViewById calls below, because those views exist only
        // after the layout is attached to this view.
        inflate(context, R.layout.widget_detail_header, this)
        btnTrailerContainer = findViewById(R.id.btn_trailer_container)
        val btnTrailer = findViewById<ImageView>(R.id.btn_trailer)
        btnFavorite = findViewById(R.id.btn_favorite)
        btnFavoriteContainer = findViewById(R.id.btn_favorite_container)
        btnFavoriteText = findViewById(R.id.btn_favorite_txt)
        btnRating = findViewById(R.id.btn_rating)
        btnRatingContainer = findViewById(R.id.btn_rating_container)
        btnRatingText = findViewById(R.id.btn_rating_txt)
        val btnDownloadSeason = findViewById<ImageView>(R.id.btn_download_season)
        btnDownloadSeasonContainer = findViewById(R.id.btn_download_season_container)
        btnDownloadSeasonText = findViewById(R.id.btn_download_season_txt)
        btnDownloadContainer = findViewById(R.id.btn_download_container)
        downloadButton = findViewById(R.id.btn_download)
        // The listener is looked up on each tap, so it can be set after construction. While it is
        // null, taps do nothing. This class does not call onDownloadClicked or onDetailsClicked.
        btnTrailer.setOnClickListener { headerViewListener?.onTrailerClicked() }
        btnFavorite.setOnClickListener { headerViewListener?.onFavoriteClicked() }
        btnDownloadSeason.setOnClickListener { headerViewListener?.onDownloadSeasonClicked() }
        btnRating.setOnClickListener { headerViewListener?.onRatingClicked() }
        downloadButton.setImageBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.branding_bg_button_alternary_regular
            )
        )
    }

    interface HeaderViewListener {
        fun onTrailerClicked()
        fun onFavoriteClicked()
        fun onDownloadSeasonClicked()
        fun onRatingClicked()
        fun onDownloadClicked()
        fun onDetailsClicked()
    }

    /**
     * This counts only the favorite, download, rating and season-download containers, not the
     * trailer container. For example, if only the trailer container is visible, the header becomes
     * GONE.
     */
    fun updateVisibility() {
        visibility =
            if (btnFavoriteContainer.visibility ==
                VISIBLE || btnDownloadContainer.visibility ==
                VISIBLE || btnRatingContainer.visibility ==
                VISIBLE || btnDownloadSeasonContainer.visibility ==
                VISIBLE
            ) VISIBLE else GONE
    }

    companion object {
        /**
         * A value of 0 passed as defStyleAttr means no default style attribute is applied.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
