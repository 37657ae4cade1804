/*
 * Provides static helpers for the cast and playback code, plus simple implementations of several
 * interfaces. checkRangeBounds gets its messages from badPositionMessage, delay finds its timer
 * through getDispatcherOrDefault, hasAttachedAnnotation reads the player's current data through
 * extractEventsHolder, and formatMessage turns arguments into text with lenientToString.
 * setViewVisibility relies on the static viewFlagsField and viewFlagsFieldReady pair, which is
 * filled on the first call and reused by every instance. The remaining statics are fixed tables of
 * attribute ids and event names.
 */
package app.cast;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewParent;

import ah.ContinuationInterceptor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import b6.Buffer;
import b6.DefaultBuffer;
import b6.LifecycleCallbacks;
import b6.LifecycleOwner;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.offline.AssetOfflineInfo;

import com.google.android.gms.cast.MediaError;

import cast.internal.CastSessionContext;

import da.SearchController;
import da.TaskSource;

import de.ixravan.mobile.R;

import player.settings.ViewBinder;

import ed.CastHolder;

import media.playback.events.PlaybackDataEvent;
import media.playback.events.VideoPlayer;

import he.MapFactory;

import runtime.Intrinsics;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlinx.serialization.KSerializer;

import m7.Selection;

import app.cast.controls.PlayerListener;

import cast.internal2.BufferFactory;

import no.tv2.android.domain.entities.SearchFilter;

import cast.request.ErrorResponse;

import ph.Strings;

import rh.CancellableContinuationImpl;
import rh.Delay;
import rh.Dispatchers;

import javax.inject.Provider;

import sd.Internals;

import t9.SnapshotStore;

import th.NewsOutlineProvider;

import unnamed.ActionTypeUtils;
import unnamed.LocaleProvider;

import v7.Lifecycle;

import kotlin.Unit;

import sync.Marker;

import collections2.CollectionUtils;

import y9.ContentHolder;
import y9.EmptyListHolder;

import playback2.ParameterValue;
import playback2.PlaybackData;

/**
 * The class declares no instance fields, so the six static instances differ only by reference. Its
 * interface methods do nothing, return constants or new objects, or read shared static state.
 */
public class AppHelpers implements LifecycleCallbacks, CastHolder, MapFactory, PlayerListener, BufferFactory, Lifecycle, Provider, ContentHolder {

    public static final AppHelpers instance = new AppHelpers();

    /**
     * Returns the message instead of throwing it, and assumes the index is already out of range. A
     * negative index is reported first, even when size is also negative. Otherwise the message
     * says the index exceeds size without checking that it does. A negative size with a
     * non-negative index throws IllegalArgumentException.
     */
    public static String badPositionMessage(int index, int size, String desc) {
        if (index < 0) {
            return Internals.format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException(LocaleProvider.concat("negative size: ", size));
        } else {
            return Internals.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * A null cause cancels the channel with null. A CancellationException is passed on unchanged.
     * Any other throwable is wrapped in a new CancellationException with the original set as its
     * cause, so isCausedBy can still find it.
     */
    public static final void closeChannel(NewsOutlineProvider channel, Throwable cause) {
        CancellationException cause2 = null;
        if (cause != null) {
            if (cause instanceof CancellationException) {
                cause2 = (CancellationException) cause;
            }
            if (cause2 == null) {
                cause2 = new CancellationException("Channel was consumed, consumer had failed");
                cause2.initCause(cause);
            }
        }
        channel.cancel(cause2);
    }

    /**
     * The caller passes its continuation. It gets back Unit if nothing suspended, or
     * COROUTINE_SUSPENDED, which it must return up its own stack so the scheduled resume can
     * continue it. A zero or negative time returns Unit at once without building a continuation.
     */
    public static final Object delay(long timeMillis, Continuation continuation) {
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }

        var cont = new CancellableContinuationImpl(1, Internals.intercepted(continuation));
        cont.initCancellability();

        // Long.MAX_VALUE schedules nothing, so the coroutine stays suspended until it is
        // cancelled.
        if (timeMillis < Long.MAX_VALUE) {
            getDispatcherOrDefault(cont.context).scheduleResumeAfterDelay(timeMillis, cont);
        }
        var result = cont.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;

    }

    /**
     * The context's interceptor is used as the timer only if it also implements Delay. With no
     * interceptor, or one that is not a Delay, Dispatchers.Default is used.
     */
    public static final Delay getDispatcherOrDefault(CoroutineContext coroutineContext) {
        int interceptorId = ContinuationInterceptor.ID;
        var element = coroutineContext.get(ContinuationInterceptor.Key.instance);
        Delay delay = null;
        if (element instanceof Delay) {
            delay = (Delay) element;
        }
        return delay == null ? Dispatchers.Default : delay;
    }

    /**
     * Walks the cause chain recursively. It returns true if e or any cause below it is an instance
     * of klass, and false once the chain ends in null. isInstance is false for null, so a null e
     * reaches the second branch. Example: an IOException wrapped in a RuntimeException gives true
     * for IOException.class.
     */
    public static final boolean isCausedBy(Class klass, Throwable e) {
        if (klass.isInstance(e)) {
            return true;
        } else if (e == null) {
            return false;
        } else {
            var cause = e.getCause();
            return isCausedBy(klass, cause);
        }
    }

    /**
     * The result is never null: t wins, then t2, and only two nulls throw.
     */
    public static Object firstNonNull(Serializable t, Object t2) {
        if(t != null) {
            return t;
        } else if(t2 != null) {
            return t2;
        } else {
            throw new NullPointerException("Both parameters are null");
        }
    }

    /**
     * Checks the view's own tag, then each ancestor in turn, and returns the nearest owner. The
     * walk stops at the first parent that is not a View and returns null if no view on the path
     * carries the tag.
     */
    public static androidx.lifecycle.LifecycleOwner findViewTreeLifecycleOwner(View view) {
        androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) view.getTag(no.amedia.direktesport.R.id.view_tree_lifecycle_owner);
        if (owner != null) {
            return owner;
        }
        ViewParent parent = view.getParent();
        while (owner == null && parent instanceof View) {
            View parentView = (View) parent;
            owner = (androidx.lifecycle.LifecycleOwner) parentView.getTag(no.amedia.direktesport.R.id.view_tree_lifecycle_owner);
            parent = parentView.getParent();
        }
        return owner;
    }

    public static String getSearchFilterText(Context context, SearchFilter searchFilter, int articleCount, int liveArticles) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The resource receives four arguments in this order: articleCount, liveArticles, the
        // filter name, and hits passed through Strings.toIntOrNull.
        String string = context.getString(no.amedia.direktesport.R.string.search_button_filter_alt, Integer.valueOf(articleCount), Integer.valueOf(liveArticles), searchFilter.name, Strings.toIntOrNull(searchFilter.hits));
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(Rtexts…ilter.hits.toIntOrNull())");
        return string;
    }

    /**
     * Plain text with no spans. Name "Football" and hits "12" give "Football • 12".
     */
    public static SpannableString buildFilterSpannable(SearchFilter searchFilter) {
        Intrinsics.checkNotNullParameter(searchFilter, "searchFilter");
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(searchFilter.name);
        sb.append(" • ");
        sb.append(searchFilter.hits);
        SpannableString valueOf = SpannableString.valueOf(sb);
        Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(this)");
        return valueOf;
    }

  /**
   * With no current selection: null values give null, and a single value returns the map's entry,
   * or null if absent. Several values are merged into a new Selection, and an empty array falls
   * through to null. With a current selection, every looked-up entry is merged into it in place
   * and the same object is returned.
   */
  public static Selection mergeSelections(Selection currentSelection, String[] entryValues, Map map) {
    int i = 0;
    if(currentSelection == null) {
      if(entryValues == null) {
        return null;
      }

      if(entryValues.length == 1) {
        // This is the map's own entry, not a copy, so passing it back later as currentSelection
        // changes the map.
        return (Selection) map.get(entryValues[0]);
      }

      if(entryValues.length > 1) {
        Selection result = new Selection();
        int k = entryValues.length;

        while(i < k) {
          result.merge((Selection) map.get(entryValues[i]));
          i++;
        }

        return result;
      }
    } else {
      if(entryValues != null && entryValues.length == 1) {
        currentSelection.merge((Selection) map.get(entryValues[0]));
      } else if(entryValues != null && entryValues.length > 1) {
        for(int length = entryValues.length; i < length; ++i) {
          currentSelection.merge((Selection) map.get(entryValues[i]));
        }
      }
    }

    return currentSelection;
  }

  /**
   * Answers with an already-completed task holding an ErrorResponse. The MediaError inside has
   * type "ERROR", request id 0, detailed code 905 and reason "NOT_SUPPORTED".
   */
  public SearchController createUnsupportedResult(CastSessionContext castSessionContext) {
    Integer code = 905;
    MediaError mediaError = new MediaError("ERROR", 0L, code, "NOT_SUPPORTED", null);
    ErrorResponse response = new ErrorResponse(mediaError);
    return TaskSource.forResult(response);
  }

  /**
   * Reads the state flow's current value without waiting and returns its currentActive, which may
   * be null. A value that is not a PlaybackDataEvent throws ClassCastException.
   */
  public static final PlaybackData extractEventsHolder(VideoPlayer player) {
        Intrinsics.checkNotNullParameter(player, "<this>");
        return ((PlaybackDataEvent) player.getEvents().asStateFlow().getValue()).currentActive;
    }

    /**
     * True only when the player and its current data are non-null and the data's extras hold at
     * least one AssetOfflineInfo. The last match is picked, but only its presence matters.
     */
    public static final boolean hasAttachedAnnotation(VideoPlayer player) {
        if (player != null) {
            PlaybackData eventsHolder = extractEventsHolder(player);
            AssetOfflineInfo assetOfflineInfo = null;
            if (eventsHolder != null) {
                Iterable extras = eventsHolder.extra;
                ArrayList matches = new ArrayList();
                for (Object element : extras) {
                    if (element instanceof AssetOfflineInfo) {
                        matches.add(element);
                    }
                }
                assetOfflineInfo = (AssetOfflineInfo) (ParameterValue) CollectionUtils.lastOrNull((List) matches);
            }
            if (assetOfflineInfo != null) {
                return true;
            }
        }
        return false;
    }

  /**
   * NaN is rejected because Math.round would quietly return 0 for it. Halves round up, so 2.5f
   * gives 3 and -2.5f gives -2. Values outside the int range clamp to Integer.MIN_VALUE or
   * MAX_VALUE.
   */
  public static final int roundFloat(float value) {
    if(Float.isNaN(value)) {
      throw new IllegalArgumentException("Cannot round NaN value.");
    } else {
      return Math.round(value);
    }
  }

  public static final long roundDouble(double value) {
    if(Double.isNaN(value)) {
      throw new IllegalArgumentException("Cannot round NaN value.");
    } else {
      return Math.round(value);
    }
  }

  /**
   * Presizes the builder for the template, the one-character ":" and arg0, counting a null arg0 as
   * the four characters of "null". It then passes all three to ActionTypeUtils.appendTriple.
   */
  public static String formatPair(String template, String arg0) {
    int templateLength = template.length();
    int argLength = String.valueOf(arg0).length();
    StringBuilder builder = new StringBuilder(templateLength + 1 + argLength);
    return ActionTypeUtils.appendTriple(builder, template, ":", arg0);
  }

  // Replaces each "%s" with the next argument; leftover arguments are appended in brackets.
  public static String formatMessage(String template, Object... args) {
    int i;
    int builderLength;
    for(i = 0; i < args.length; ++i) {
      // Each argument is written back into the caller's array as a string. A null becomes "null",
      // and a throwing toString becomes a marker from lenientToString.
      args[i] = args[i] == null ? "null" : lenientToString(args[i]);
    }

    StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
    builderLength = 0;

    // i is the scan position in the template and builderLength counts the arguments used. The loop
    // ends when arguments run out or no "%s" remains. Example: "a %s b %s" with one argument gives
    // "a 1 b %s".
    for(i = 0; builderLength < args.length; ++builderLength) {
      int placeholderStart = template.indexOf("%s", i);
      if(placeholderStart == -1) {
        break;
      }

      builder.append(template, i, placeholderStart);
      builder.append(args[builderLength]);
      i = placeholderStart + 2;
    }

    builder.append(template, i, template.length());
    // Unused arguments are kept: "x %s" with 1, 2, 3 gives "x 1 [2, 3]".
    if(builderLength < args.length) {
      builder.append(" [");
      builder.append(args[builderLength++]);

      while(builderLength < args.length) {
        builder.append(", ");
        builder.append(args[builderLength++]);
      }

      builder.append(']');
    }

    return builder.toString();
  }

  /**
   * Only Exception is caught, so an Error thrown by toString still propagates. The fallback text
   * uses the class name and identity hash, so the object's own methods are not called again.
   */
  private static String lenientToString(Object o) {
    try {
      return o.toString();
    } catch (Exception e) {
      String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
      Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for " + objectToString, e);
      return "<" + objectToString + " threw " + e.getClass().getName() + '>';
    }
  }

  /**
   * Presizes for the template, two ":" characters and both arguments. The helper gets template,
   * ":", arg0 and ":" in that order, then arg1 is appended to the same builder.
   */
  public static String formatTriple(String template, String arg0, String arg1) {
    int templateLength = template.length();
    int firstLength = String.valueOf(arg0).length();
    int secondLength = String.valueOf(arg1).length();
    StringBuilder builder = new StringBuilder(templateLength + 2 + firstLength + secondLength);
    com.google.android.exoplayer2.ui.l_2.h(builder, template, ":", arg0, ":");
    return builder.append(arg1).toString();
  }

  /**
   * Accepts only 0 <= start <= end <= size, and otherwise names the first bad bound: start outside
   * 0..size, then end outside 0..size, then the order. Example: start 2, end 1, size 5 reports end
   * less than start. A negative size with a non-negative start throws IllegalArgumentException
   * from badPositionMessage instead.
   */
  public static void checkRangeBounds(int start, int end, int size) {
    if(start < 0 || end < start || end > size) {
      String badEnd;
      if(start >= 0 && start <= size) {
        badEnd = end < 0 || end > size?badPositionMessage(end, size, "end index"):Internals.format("end index (%s) must not be less than start index (%s)",
            Integer.valueOf(end), Integer.valueOf(start));
      } else {
        badEnd = badPositionMessage(start, size, "start index");
      }

      throw new IndexOutOfBoundsException(badEnd);
    }
  }

  /**
   * A new insertion-ordered map on each call, so callers never share one.
   */
  @Override
  public Object createEmptyMap() {
    return new LinkedHashMap<>();
  }

  /**
   * Both sizing arguments are ignored; each call returns a new DefaultBuffer.
   */
  @Override
  public Buffer newBuffer(int maxEventsToReplay, int bufferExtraCapacity) {
    return new DefaultBuffer();
  }

  @Override
  public void onAttach(LifecycleOwner lifecycleOwner) {
  }
  @Override
  public void onResume() {
  }
  @Override
  public void onStart() {
  }
  @Override
  public void onStop() {
  }

  @Override
  public int getState() {
        return 2;
    }

  /**
   * Reads SnapshotStore.instance on every call, so the result follows that shared store, not this
   * object.
   */
  @Override
  public Object getSnapshot() {
        List EMPTY;
        EMPTY = EmptyListHolder.EMPTY;
        return SnapshotStore.instance.snapshot().toList();
    }

  /**
   * Returns the same shared EmptyListHolder.EMPTY reference on every call.
   */
  @Override
  public Object get() {
    return EmptyListHolder.EMPTY;
  }

  // Writes the visibility bits straight into View.mViewFlags through reflection.
  public void setViewVisibility(int visibility, View view) {
    // The lookup runs only once. The flag is set even when mViewFlags is not found, so later calls
    // neither search again nor touch the view.
    if(!viewFlagsFieldReady) {
      try {
        viewFlagsField = View.class.getDeclaredField("mViewFlags");
        viewFlagsField.setAccessible(true);
      } catch (NoSuchFieldException e) {
        // Do nothing.
      }
      viewFlagsFieldReady = true;
    }

    var field = viewFlagsField;
    if(field != null) {
      try {
        int viewFlags = viewFlagsField.getInt(view);
        // -13 is ~12, so the mask clears the bits worth 4 and 8 (View.INVISIBLE and View.GONE)
        // before ORing in the new value. Example: flags 28 with INVISIBLE give 28 & -13 = 16, then
        // 16 | 4 = 20. Any other bit passed in is ORed as is, and no layout or redraw is requested
        // here.
        viewFlagsField.setInt(view, viewFlags & -13 | visibility);
      } catch (IllegalAccessException e) {
        // Do nothing.
      }
    }
  }

  public static Field viewFlagsField;
  public static boolean viewFlagsFieldReady;

  /**
   * If one of these arrays is passed to obtainStyledAttributes, each entry's position becomes its
   * index in the TypedArray. Inserting or reordering entries therefore shifts every index read
   * against it.
   */
  public static final int[] castStyleableAttrs = new int[]{R.attr.castAdBreakMarkerColor, R.attr.castAdInProgressLabelTextAppearance, R.attr.castAdInProgressText, R.attr.castAdInProgressTextColor, R.attr.castAdLabelColor, R.attr.castAdLabelTextAppearance, R.attr.castAdLabelTextColor, R.attr.castButtonColor, R.attr.castClosedCaptionsButtonDrawable, R.attr.castControlButtons, R.attr.castDefaultAdPosterUrl, R.attr.castExpandedControllerLoadingIndicatorColor, R.attr.castForward30ButtonDrawable, R.attr.castLiveIndicatorColor, R.attr.castMuteToggleButtonDrawable, R.attr.castPauseButtonDrawable, R.attr.castPlayButtonDrawable, R.attr.castRewind30ButtonDrawable, R.attr.castSeekBarProgressAndThumbColor, R.attr.castSeekBarProgressDrawable, R.attr.castSeekBarSecondaryProgressColor, R.attr.castSeekBarThumbDrawable, R.attr.castSeekBarTooltipBackgroundColor, R.attr.castSeekBarUnseekableProgressColor, R.attr.castSkipNextButtonDrawable, R.attr.castSkipPreviousButtonDrawable, R.attr.castStopButtonDrawable};
    public static final int[] castExpandedAttrs = new int[]{R.attr.castBackground, R.attr.castButtonColor, R.attr.castClosedCaptionsButtonDrawable, R.attr.castControlButtons, R.attr.castForward30ButtonDrawable, R.attr.castLargePauseButtonDrawable, R.attr.castLargePlayButtonDrawable, R.attr.castLargeStopButtonDrawable, R.attr.castMiniControllerLoadingIndicatorColor, R.attr.castMuteToggleButtonDrawable, R.attr.castPauseButtonDrawable, R.attr.castPlayButtonDrawable, R.attr.castProgressBarColor, R.attr.castRewind30ButtonDrawable, R.attr.castShowImageThumbnail, R.attr.castSkipNextButtonDrawable, R.attr.castSkipPreviousButtonDrawable, R.attr.castStopButtonDrawable, R.attr.castSubtitleTextAppearance, R.attr.castTitleTextAppearance};

  public static final KSerializer[] serializers = new KSerializer[0];
  public static final ViewBinder lock = new ViewBinder();
  public static final AppHelpers firstInstance = new AppHelpers();
  public static final AppHelpers secondInstance = new AppHelpers();
  public static final AppHelpers thirdInstance = new AppHelpers();
  public static final AppHelpers fourthInstance = new AppHelpers();
  public static final int[] summaryToggleAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff,
          android.R.attr.disableDependentsState, no.amedia.direktesport.R.attr.disableDependentsState,
          no.amedia.direktesport.R.attr.summaryOff, no.amedia.direktesport.R.attr.summaryOn};
  public static final int[] dialogPreferenceAttrs = {android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon,
          android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout,
          no.amedia.direktesport.R.attr.dialogIcon, no.amedia.direktesport.R.attr.dialogLayout,
          no.amedia.direktesport.R.attr.dialogMessage, no.amedia.direktesport.R.attr.dialogTitle,
          no.amedia.direktesport.R.attr.negativeButtonText, no.amedia.direktesport.R.attr.positiveButtonText};
  public static final int[] simpleSummaryAttrs = {no.amedia.direktesport.R.attr.useSimpleSummaryProvider};
  public static final int[] listPreferenceAttrs = {android.R.attr.entries, android.R.attr.entryValues,
          no.amedia.direktesport.R.attr.entries, no.amedia.direktesport.R.attr.entryValues,
          no.amedia.direktesport.R.attr.useSimpleSummaryProvider};
  public static final int[] multiListPreferenceAttrs = {android.R.attr.entries, android.R.attr.entryValues,
          no.amedia.direktesport.R.attr.entries, no.amedia.direktesport.R.attr.entryValues};
  public static final int[] preferenceAttrs = {android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled,
          android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key,
          android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
          android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment,
          android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved,
          no.amedia.direktesport.R.attr.allowDividerAbove, no.amedia.direktesport.R.attr.allowDividerBelow,
          no.amedia.direktesport.R.attr.defaultValue, no.amedia.direktesport.R.attr.dependency,
          no.amedia.direktesport.R.attr.enableCopying, no.amedia.direktesport.R.attr.enabled,
          no.amedia.direktesport.R.attr.fragment, R.attr.icon, no.amedia.direktesport.R.attr.iconSpaceReserved,
          no.amedia.direktesport.R.attr.isPreferenceVisible, no.amedia.direktesport.R.attr.key, R.attr.layout,
          no.amedia.direktesport.R.attr.order, no.amedia.direktesport.R.attr.persistent,
          no.amedia.direktesport.R.attr.selectable, no.amedia.direktesport.R.attr.shouldDisableView,
          no.amedia.direktesport.R.attr.singleLineTitle, no.amedia.direktesport.R.attr.summary, R.attr.title,
          no.amedia.direktesport.R.attr.widgetLayout};
  public static final int[] preferenceGroupAttrs = {android.R.attr.orderingFromXml,
          no.amedia.direktesport.R.attr.initialExpandedChildrenCount, no.amedia.direktesport.R.attr.orderingFromXml};
  public static final int[] preferenceSizeAttrs = {android.R.attr.maxWidth, android.R.attr.maxHeight,
          no.amedia.direktesport.R.attr.maxHeight, no.amedia.direktesport.R.attr.maxWidth};
  public static final int[] seekBarPreferenceAttrs = {android.R.attr.layout, android.R.attr.max, no.amedia.direktesport.R.attr.adjustable,
          no.amedia.direktesport.R.attr.min, no.amedia.direktesport.R.attr.seekBarIncrement,
          no.amedia.direktesport.R.attr.showSeekBarValue, no.amedia.direktesport.R.attr.updatesContinuously};
  public static final int[] switchPreferenceAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff,
          android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
          no.amedia.direktesport.R.attr.disableDependentsState, no.amedia.direktesport.R.attr.summaryOff,
          no.amedia.direktesport.R.attr.summaryOn, no.amedia.direktesport.R.attr.switchTextOff,
          no.amedia.direktesport.R.attr.switchTextOn};
  public static final int[] twoStatePreferenceAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff,
          android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
          no.amedia.direktesport.R.attr.disableDependentsState, no.amedia.direktesport.R.attr.summaryOff,
          no.amedia.direktesport.R.attr.summaryOn, no.amedia.direktesport.R.attr.switchTextOff,
          no.amedia.direktesport.R.attr.switchTextOn};

  public static final Marker removePrepared = new Marker("REMOVE_PREPARED");
  public static final AppHelpers analyticsInstance = new AppHelpers();
  /**
   * This array and reservedParamPrefixes both hold 33 entries, and the four app_store_* names sit
   * at the same positions in each. Adding or removing an entry in one shifts that alignment.
   */
  public static final String[] firebaseReservedEvents = new String[]{"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter", "firebase_campaign"};
  public static final String[] impressionEvents = new String[]{"ad_impression"};
  /**
   * "_cmp" appears twice, at the positions where the event list has ga_campaign and
   * firebase_campaign. A membership test is unaffected by the repeat.
   */
  public static final String[] reservedParamPrefixes = new String[]{"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae", "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp"};
  public static final String[] ecommerceEvents = new String[]{"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};
}
