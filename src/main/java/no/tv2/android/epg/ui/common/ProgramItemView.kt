/*
 * Renders one program guide entry as a text cell and keeps its progress and state drawables
 * current. setup must run first: it binds the guide, model and clock and loads resources into
 * companion fields that every instance shares. setValues then sets the cell width, styled text,
 * play icon and content description, measures the content width, and starts the refresh runnable.
 * That runnable updates the current-program and current-channel drawable states and the background
 * progress level, then reposts itself each second while the view has a handler.
 * applyPaddingClamped adds extra start or end padding so the content stays visible when the cell
 * runs past its parent's edges.
 */
package no.tv2.android.epg.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dependency2.DateFormatUtils
import app.timeline.Clock
import app.timeline.GuideModel
import app.timeline.ProgramGuide
import no.amedia.direktesport.R
import strings.StringReplacer
import strings.StringUtils
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

/**
 * TextView that renders a single program entry in the program guide grid.
 */
@SuppressLint("AppCompatCustomView")
class ProgramItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : TextView(context, attrs, defStyle) {

    /**
     * Assigned by setValues. While it is null, onCreateDrawableState adds no custom states and the
     * refresh runnable does no per-entry work.
     */
    var tableEntry: GuideModel.GuideEntry? = null
        internal set
    /**
     * Width of the text and compound drawable without padding, measured in setValues;
     * applyPaddingClamped keeps at least this much room plus base padding.
     */
    private var contentWidthPx: Int = 0
    /**
     * True only while applyPaddingClamped changes padding, so requestLayout falls back to
     * forceLayout.
     */
    private var suppressLayout: Boolean = false

    /**
     * Set in setup. Reading this, programManager or clock before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var programGuide: ProgramGuide

    private lateinit var programManager: GuideModel
    private lateinit var clock: Clock
    /**
     * Each run reposts itself, so one run keeps a once-a-second loop going for as long as the view
     * has a handler.
     */
    internal val refreshRunnable: Runnable = RefreshRunnable()

    private inner class RefreshRunnable : Runnable {
        override fun run() {
            refreshDrawableState()

            val tableEntry = tableEntry ?: return
            if (tableEntry.isCurrentProgram) {
                val background = background!!
                // Jumping skips state transition animations. Transitions animate only while the
                // guide is visible and neither the show nor the hide animator has started.
                if (programGuide.visible) {
                    if (programGuide.showAnimatorFull.isStarted || programGuide.hideAnimator.isStarted) {
                        background.jumpToCurrentState()
                    }
                } else {
                    background.jumpToCurrentState()
                }
                val currentTimeMillis = clock.currentTimeMillis()
                val startTimeUtcMillis = tableEntry.startTimeMillis
                val endTimeUtcMillis = tableEntry.endTimeMillis
                // The range 0 to 10000 matches the Drawable level range. With start 1000, end 5000
                // and now 2000: 1000 * 10000 / 4000 = 2500. The math is done in Long before toInt.
                val progress = when {
                    currentTimeMillis <= startTimeUtcMillis -> 0
                    currentTimeMillis >= endTimeUtcMillis -> 10000
                    else -> ((currentTimeMillis - startTimeUtcMillis) * 10000 / (endTimeUtcMillis - startTimeUtcMillis)).toInt()
                }
                setProgress(background, R.id.program_progress, progress)
            }

            // View.getHandler is null while the view is not attached to a window, and then the
            // loop stops.
            val handler = handler
            if (handler != null) {
                // Schedule the next refresh at the start of the next whole second
                val now = clock.currentTimeMillis()
                // With now = 12345 the delay is 1000 - 345 = 655 ms, so the next run lands at
                // 13000.
                handler.postDelayed(this, ONE_SECOND_MS - now % ONE_SECOND_MS)
            }
        }
    }

    /**
     * Negative inputs clamp to 0. Each side is cut back so the cell keeps at least
     * minContentWidthPx free, and the final padding is base paddingPx plus the clamped amount.
     */
    fun applyPaddingClamped(paddingStartPx: Int, paddingEndPx: Int) {
        val tableEntry = tableEntry!!

        val width = tableEntry.widthPx()

        var start = Math.max(0, paddingStartPx)
        var end = Math.max(0, paddingEndPx)

        // Example: width 300, paddingPx 10, content 100 gives a minimum of 120. A start of 250
        // leaves 50, so start becomes 180. For width 80 the minimum is 80 and start becomes 0.
        val minContentWidthPx = Math.min(width, 2 * paddingPx + contentWidthPx)
        if (start > 0 && width - start < minContentWidthPx) {
            start = Math.max(0, width - minContentWidthPx)
        }
        if (end > 0 && width - end < minContentWidthPx) {
            end = Math.max(0, width - minContentWidthPx)
        }

        // Padding is set only when it changes. suppressLayout turns the resulting requestLayout
        // into forceLayout, which marks only this view and does not ask the parent for a new
        // layout pass.
        if (paddingStart != paddingPx + start || paddingEnd != paddingPx + end) {
            suppressLayout = true
            setPaddingRelative(paddingPx + start, 0, paddingPx + end, 0)
            suppressLayout = false
        }
    }

    fun updatePaddingForParent() {
        // Throws if the view has no parent or the parent is not a View. Edge differences become
        // the extra padding, and positive values are the only ones that survive clamping.
        val parentView = parent as View
        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            applyPaddingClamped(parentView.left - left, right - parentView.right)
        } else {
            // In right-to-left layout the start side is on the right, so the two offsets swap.
            applyPaddingClamped(right - parentView.right, parentView.left - left)
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val tableEntry = tableEntry
        if (tableEntry != null) {
            // Extra space is reserved for both custom state sets so mergeDrawableStates has room
            // to add them.
            val drawableState = super.onCreateDrawableState(extraSpace + currentProgramStateSet.size + currentChannelStateSet.size)
            if (tableEntry.isCurrentProgram) {
                View.mergeDrawableStates(drawableState, currentProgramStateSet)
            }
            // The current-channel state depends on the model's selected channel, so the drawable
            // state must be refreshed when the selection changes.
            if (tableEntry.channelId == programManager.store.selectedChannelId) {
                View.mergeDrawableStates(drawableState, currentChannelStateSet)
            }
            return drawableState
        } else {
            return super.onCreateDrawableState(extraSpace)
        }
    }

    override fun requestLayout() {
        if (suppressLayout) {
            forceLayout()
        } else {
            super.requestLayout()
        }
    }

    @SuppressLint("SwitchIntDef")
    fun setValues(programGuide: ProgramGuide, entry: GuideModel.GuideEntry, gapTitle: String) {
        this.tableEntry = entry

        val lp = layoutParams
        if (lp != null) {
            lp.width = entry.widthPx()
            layoutParams = lp
        }

        val program = entry.program
        var text: String? = program?.title
        // Entries without a program are gaps and show gapTitle. An empty text, or one that
        // StringUtils.containsText matches against the "epg_no_content" marker, is replaced with
        // noEpgInfoLabel.
        if (program == null) {
            text = gapTitle
        }
        if (!text.isNullOrEmpty()) {
            if (StringUtils.containsText("epg_no_content", text)) {
                text = programGuide.noEpgInfoLabel
            }
        } else {
            text = programGuide.noEpgInfoLabel
        }

        // Only a real program with assetId other than -1 that has not started yet and lasts at
        // least ten minutes gets the play icon. A nine-minute future program does not.
        val isClickable = program != null
                && program.assetId != -1L
                && program.startTimeUtcMillis > clock.currentTimeMillis()
                && program.endTimeUtcMillis - program.startTimeUtcMillis >= TEN_MINUTES_MS

        if (isClickable) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, playIcon, null)
            compoundDrawablePadding = playIconPaddingPx
        } else {
            setCompoundDrawables(null, null, null, null)
        }

        val startTimeUtcMillis = entry.startTimeMillis
        val endTimeUtcMillis = entry.endTimeMillis
        // Cells narrower than the threshold show no text, but they still get a content description
        // below.
        if (entry.widthPx() < thresholdPx) {
            setText(null)
        } else {
            // Gaps keep the grayed spans and get no date line. Real programs switch to the normal
            // spans and a formatted range.
            var titleSpan = grayedTitleSpan
            var episodeSpan = grayedEpisodeSpan
            var dateRangeString: String? = null
            if (program != null) {
                titleSpan = Companion.titleSpan
                episodeSpan = Companion.episodeSpan
                dateRangeString = DateFormatUtils.formatDateRange2(context, startTimeUtcMillis, endTimeUtcMillis)
            }

            val builder = SpannableStringBuilder()

            if (dateRangeString != null) {

                // Available width is the cell width minus base padding on both sides.
                val maxWidth = entry.widthPx() - 2 * paddingPx
                // Measure with the episode text size and shorten the range if it doesn't fit
                val origTextSize = paint.textSize
                // The paint size is swapped for a moment so measureText matches the episode span's
                // size, then restored so the view's own paint is unchanged.
                paint.textSize = episodeSpan!!.textSize.toFloat()
                val textSize = paint.measureText(dateRangeString)
                paint.textSize = origTextSize
                if (textSize > maxWidth) {
                    // When the full range does not fit, it is shortened through
                    // StringReplacer.abbreviate using the en dash separator.
                    dateRangeString = StringReplacer.abbreviate(dateRangeString, "\u2013")
                }

                builder.append(dateRangeString)
                // The span covers only the date range. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
                // growing over the characters appended next.
                builder.setSpan(episodeSpan, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append('\n')
                builder.append('\u200D')
            }

            val startOfTitle = builder.length
            builder.append(text)
            builder.setSpan(titleSpan, startOfTitle, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            setText(builder)
        }

        // The description uses the full range and the final text, including the label
        // substitution, whether or not the cell shows text.
        val dateRangeContentDescription = DateFormatUtils.formatDateRange2(context, entry.startTimeMillis, entry.endTimeMillis)
        val contentDescription = context.getString(R.string.epg_item_channel_element_alt, dateRangeContentDescription, text)
        setContentDescription(if (isClickable) contentDescription + " " + context.getString(R.string.epg_item_channel_element_play_alt) else contentDescription)

        // Measuring without constraints gives the natural content width, and padding is subtracted
        // so contentWidthPx excludes it.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        contentWidthPx = measuredWidth - paddingStart - paddingEnd

        // Runs the refresh right away so the state and progress match the new entry, and starts
        // the repost loop if attached.
        refreshRunnable.run()
    }

    fun setup(programGuide: ProgramGuide) {
        this.programGuide = programGuide
        this.programManager = programGuide.guideModel
        this.clock = programGuide.clock

        // Cells take focus only when the grid reports touch enabled.
        if (programGuide.gridView.isTouchEnabled()) {
            isFocusable = true
            isFocusableInTouchMode = true
        }

        // A thresholdPx of 0 marks the shared resources as not yet loaded. They load once, from
        // the first instance's context, for all instances.
        if (thresholdPx == 0) {
            val res = context.resources
            thresholdPx = res.getDimensionPixelOffset(R.dimen.program_guide_table_item_visible_threshold)
            paddingPx = res.getDimensionPixelOffset(R.dimen.program_guide_table_item_padding)
            titleSpan = TextAppearanceSpan(context, R.style.Sumo_TextAppearance_Epg_ProgramTitle)
            grayedTitleSpan = TextAppearanceSpan(context, R.style.Sumo_TextAppearance_Epg_ProgramTitle_GrayedOut)
            episodeSpan = TextAppearanceSpan(context, R.style.Sumo_TextAppearance_Epg_EpisodeTitle)
            grayedEpisodeSpan = TextAppearanceSpan(context, R.style.Sumo_TextAppearance_Epg_EpisodeTitle_GrayedOut)
            playIcon = ContextCompat.getDrawable(context, R.drawable.ic_epg_play)
            playIconPaddingPx = res.getDimensionPixelOffset(R.dimen.program_guide_table_item_padding)
        }
    }

    /**
     * These fields are shared across all instances and filled by the first call to setup.
     */
    companion object {
        private var thresholdPx = 0
        private var paddingPx = 0

        private var titleSpan: TextAppearanceSpan? = null
        private var grayedTitleSpan: TextAppearanceSpan? = null
        private var episodeSpan: TextAppearanceSpan? = null
        private var grayedEpisodeSpan: TextAppearanceSpan? = null
        private var playIcon: Drawable? = null
        private var playIconPaddingPx = 0
        private val ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1)
        private val TEN_MINUTES_MS = TimeUnit.MINUTES.toMillis(10)
        private val currentProgramStateSet = intArrayOf(R.attr.state_current_program)
        private val currentChannelStateSet = intArrayOf(R.attr.state_current_channel)

        // Walks state-list and layer drawables and sets the level of every layer with the given id
        private fun setProgress(drawable: Drawable, layerId: Int, progress: Int) {
            // StateListDrawable children are reached through reflection. If getStateCount fails,
            // the error is logged and no levels change. If one getStateDrawable fails, only that
            // state is skipped.
            if (drawable is StateListDrawable) {
                val stateCount: Int
                try {
                    stateCount = StateListDrawable::class.java.getDeclaredMethod("getStateCount").invoke(drawable) as Int
                } catch (e: NoSuchMethodException) {
                    Log.e("ProgramItemView", "Failed to call StateListDrawable.getStateCount()", e)
                    return
                } catch (e: IllegalAccessException) {
                    Log.e("ProgramItemView", "Failed to call StateListDrawable.getStateCount()", e)
                    return
                } catch (e: IllegalArgumentException) {
                    Log.e("ProgramItemView", "Failed to call StateListDrawable.getStateCount()", e)
                    return
                } catch (e: InvocationTargetException) {
                    Log.e("ProgramItemView", "Failed to call StateListDrawable.getStateCount()", e)
                    return
                }

                for (i in 0 until stateCount) {
                    var state: Drawable? = null
                    try {
                        state = StateListDrawable::class.java.getDeclaredMethod("getStateDrawable", Int::class.javaPrimitiveType).invoke(drawable, i) as Drawable
                    } catch (e: NoSuchMethodException) {
                        Log.e("ProgramItemView", "Failed to call StateListDrawable.getStateDrawable($i)", e)
                    } catch (e: IllegalAccessException) {
                        Log.e("ProgramItemView", "Failed to call StateListDrawable.getStateDrawable($i)", e)
                    } catch (e: IllegalArgumentException) {
                        Log.e("ProgramItemView", "Failed to call StateListDrawable.getStateDrawable($i)", e)
                    } catch (e: InvocationTargetException) {
                        Log.e("ProgramItemView", "Failed to call StateListDrawable.getStateDrawable($i)", e)
                    }

                    if (state != null) {
                        setProgress(state, layerId, progress)
                    }
                }

                return
            } else if (drawable is LayerDrawable) {
                // Each layer is searched recursively first, then gets the level if its id matches,
                // so nested layer and state-list drawables are covered too. Other drawable types
                // are left alone.
                val numberOfLayers = drawable.numberOfLayers
                for (i in 0 until numberOfLayers) {
                    val layerDrawable = drawable.getDrawable(i)
                    setProgress(layerDrawable, layerId, progress)

                    if (drawable.getId(i) == layerId) {
                        drawable.getDrawable(i).level = progress
                    }
                }

                return
            }
        }
    }
}
