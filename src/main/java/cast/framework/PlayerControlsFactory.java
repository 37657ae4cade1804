/*
 * Gathers unrelated helpers into one class that implements many callback and factory interfaces.
 * These include a slide animation for showing and hiding views, a binder-to-service conversion, TV
 * player button creation, a sorted-set factory, settings lookup and small integer decoders.
 * parseTextMap and toJsonString form a pair: one writes a map of TextKey to text as JSON, and the
 * other reads that layout back, with an isText flag deciding whether the strings are re-styled.
 */
package cast.framework;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.text.Spanned;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LifecycleOwner;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.accessibility.LoadingIndicatorCollector;
import app.cast.controls.PlayerListener;
import app.codec.SettingsCodec;
import app.config.ConfigSource;
import app.config.SettingsDefaults;
import app.configstore.ConfigRepository;
import app.controls.ControlsCallbacks;
import app.coroutines.LaunchHelper;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import app.flow.StateHolder;
import app.functions.ResultHandler;
import app.html.TextFormatter;
import app.json.JsonArrayValue;
import app.json.JsonRecord;
import app.playcore.AssetModuleService;
import app.playcore.AssetModuleServiceProxy;
import app.playcore.AssetModuleServiceStub;
import app.playcore.BinderConverter;
import app.player.controls.PlayerControlsButtonCreator;
import app.strings.TextKey;
import app.selrario.ControllerFactory;
import app.selrario.InstanceSource;
import app.selrario.ViewHolderFactory;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import model.stringvalue.StringValue;
import no.tv2.android.lib.player.ui.creator.view.PlayerUIButtonFactory;
import no.tv2.android.player.tv.ui.creator.views.TvPlayerButton;
import player.ui3.PlayerUiSession;
import transition.VisibilityAnimator;

/**
 * Stateless implementation of several callback and factory interfaces, shared through
 * static instances.
 */
public final class PlayerControlsFactory implements SettingsCodec, VisibilityAnimator, BinderConverter, PlayerListener,
        ControlsCallbacks, InstanceSource, ConfigSource, PlayerUIButtonFactory {

    // Player control button identifiers
    public static final StringValue NEXT_CHAPTER = new StringValue("next_chapter");
    public static final StringValue PREVIOUS_CHAPTER = new StringValue("previous_chapter");
    public static final StringValue FORWARD = new StringValue("forward");
    public static final StringValue REWIND = new StringValue("rewind");

    /**
     * Each role gets its own instance. Since the class declares no instance fields, these
     * instances act alike and differ only in identity.
     */
    public static final PlayerControlsFactory playerAdapter = new PlayerControlsFactory();

    public static final PlayerControlsFactory castAdapter = new PlayerControlsFactory();
    public static final PlayerControlsFactory seekAdapter = new PlayerControlsFactory();
    public static final PlayerControlsFactory volumeAdapter = new PlayerControlsFactory();
    public static final PlayerControlsFactory captionAdapter = new PlayerControlsFactory();

    public static final PlayerControlsFactory qualityAdapter = new PlayerControlsFactory();

    public static final PlayerControlsFactory speedAdapter = new PlayerControlsFactory();
    public static final PlayerControlsFactory audioAdapter = new PlayerControlsFactory();
    public static final ViewHolderFactory viewHolderFactory = new ViewHolderFactory();
    public static final ControllerFactory controllerFactory = new ControllerFactory();
    public static final PlayerControlsFactory INSTANCE = new PlayerControlsFactory();

    public static final PlayerControlsFactory subtitleAdapter = new PlayerControlsFactory();

    /**
     * Adds {@code disposable} to {@code bag}.
     *
     * @param disposable Disposable to add.
     */
    public static final void attachListener(CompositeDisposable bag, Disposable disposable) {
        // Fails fast on a null bag. Adding to a CompositeDisposable that is already disposed
        // disposes the new item instead of keeping it.
        Intrinsics.checkNotNullParameter(bag, "<this>");
        bag.add(disposable);
    }

    /**
     * Launches a {@link LoadingIndicatorCollector} for {@code loadingState} in the lifecycle scope
     * of {@code owner}.
     */
    public static final void launchLoading(LifecycleOwner owner, StateHolder loadingState,
                                           ResultHandler callback) {
        Intrinsics.checkNotNullParameter(owner, "<this>");
        Intrinsics.checkNotNullParameter(loadingState, "loadingState");
        // Only owner and loadingState are null-checked. callback is passed to the collector as
        // given, so it may be null.
        LaunchHelper.launch(androidx.activity.m_2.l(owner), null, null, new LoadingIndicatorCollector(owner, loadingState, callback, null), 3);
    }

    @Override
    public void animateVisibility(View view, boolean visible, long duration) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Slides the view by its own height. Showing a 120-pixel view runs translationY from -120
        // to 0, and hiding runs it from 0 to -120. The height is read at call time, so a view that
        // has not been laid out has height 0 and does not move.
        Pair<Float, Float> pair = visible ? new Pair<>(-(float) view.getHeight(), Float.valueOf(0.0f)) : new Pair<>(Float.valueOf(0.0f), -(float) view.getHeight());
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, pair.getFirst().floatValue(), pair.getSecond().floatValue());
        ofFloat.setDuration(duration);
        // The motion eases in at the start and eases out at the end.
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        // The animation runs asynchronously. The method returns before it ends and keeps no handle
        // for cancelling it.
        ofFloat.start();
    }

    @Override
    public Object toAssetModuleService(IBinder iBinder) {
        int flag = AssetModuleServiceStub.FLAG;
        AssetModuleService service;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            service = null;
        } else {
            // queryLocalInterface returns the service object itself when the binder lives in this
            // process. Otherwise calls go through a proxy that sends them over the binder.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
            service = localInterface instanceof AssetModuleService ? (AssetModuleService) localInterface : new AssetModuleServiceProxy(iBinder);
        }
        return service;
    }

    @Override
    public AppCompatImageButton create(Context context, PlayerControlsButtonCreator playerControlsButtonCreator, PlayerUiSession playerUISession) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerControlsButtonCreator, "buttonSpec");
        Intrinsics.checkNotNullParameter(playerUISession, "playerUISession");
        // The button takes its visibility animation from the spec, and click handling is attached
        // next together with the session.
        TvPlayerButton tvPlayerButton = new TvPlayerButton(context, null, 0, playerControlsButtonCreator.getVisibilityAnimation(), 6, null);
        playerControlsButtonCreator.bindClickHandlers(tvPlayerButton, playerUISession);
        return tvPlayerButton;
    }

    /** Creates a new sorted set. */
    @Override
    public Object createSortedSet() {
        // No comparator is given, so elements must be mutually comparable.
        return new TreeSet<>();
    }

    /** Parses a JSON map of texts keyed by {@link TextKey} from the given string. */
    @Override
    public Object parseTextMap(String str) {
        // The input must be an object holding a "value" object of strings and an "isText" flag,
        // which is the layout toJsonString writes. isText decides whether each string goes through
        // TextFormatter or stays plain.
        JsonRecord root = new JsonRecord(str);
        JsonRecord values = root.getRecord("value");
        boolean isText = root.getBoolean("isText");
        // LinkedHashMap keeps the entries in the order that names() returns them.
        Map linkedHashMap = new LinkedHashMap();
        JsonArrayValue names = values.names();
        // A null names array leaves the returned map empty.
        if (names != null) {
            int length = names.length();
            for (int i = 0; i < length; i++) {
                String key = names.getString(i);
                String text = values.getString(key);
                Object format = isText ? TextFormatter.format(text, 63) : text;
                // Each JSON key must match a TextKey name, because toJsonString writes keys by
                // name.
                TextKey valueOf = TextKey.valueOf(key);
                Intrinsics.checkNotNullExpressionValue(format, "text");
                linkedHashMap.put(valueOf, format);
            }
        }
        return linkedHashMap;
    }

    /** Serializes the given text map to a JSON string. */
    @Override
    public String toJsonString(Object obj) {
        Map<TextKey, Object> map = (Map) obj;
        Intrinsics.checkNotNullParameter(map, "value");
        boolean isText = false;
        // isText becomes true when at least one value is Spanned. For example, a map holding one
        // Spanned and one plain String gets isText true, and parseTextMap will then format every
        // value, the plain one included.
        if (!map.isEmpty()) {
            Iterator iterator = map.values().iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof Spanned) {
                    isText = true;
                    break;
                }
            }
        }
        JsonRecord root = new JsonRecord();
        JsonRecord values = new JsonRecord();
        for (Map.Entry<TextKey, Object> entry : map.entrySet()) {
            // putValue takes the value first and the key second. The key is written by its TextKey
            // name so parseTextMap can read it back; styled text is written as HTML.
            Object text = entry.getValue() instanceof Spanned
                    ? HtmlCompat.toHtml((Spanned) entry.getValue(), HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL)
                    : entry.getValue();
            values.putValue(text, entry.getKey().name());
        }
        Unit unit = Unit.INSTANCE;
        // The output has the form {"value": {...}, "isText": flag}, and both names must match what
        // parseTextMap reads.
        root.putValue(values, "value");
        root.putBoolean("isText", isText);
        String json = root.toString();
        Intrinsics.checkNotNullExpressionValue(json, "JSONObject().run {\n\n    …\n        toString()\n    }");
        return json;
    }

    /**
     * Loads settings from the configuration repository.
     *
     * @return The settings configuration.
     */
    @Override
    public Object loadConfiguration() {
        List defaults = SettingsDefaults.DEFAULTS;
        // Reads the settings of the repository's current config on every call; nothing is cached
        // here.
        return ConfigRepository.INSTANCE.getConfig().getSettings();
    }

    public static int zigzagDecode(int n) {
        // Undoes zigzag encoding. -(n & 1) is either 0 or all ones, so n = 3 gives -1 ^ 1 = -2 and
        // n = 4 gives 0 ^ 2 = 2.
        return -(n & 1) ^ (n >>> 1);
    }

    public static long zigzagDecodeLong(long n) {
        // Works like zigzagDecode on 64 bits. The unsigned shift keeps the top bit from spreading.
        return -(n & 1L) ^ (n >>> 1);
    }

    /**
     * Maps an index to a 1-based value. Values outside 0..6 return 0.
     *
     * @param i ordinal value (0 to 6 for valid input)
     * @return 1-based index (1 to 7) or 0 if out of range
     */
    public static int mapToOneBased(int i) {
        // Each case adds one, so 6 gives 7. Negatives such as -1 and anything above 6 give 0.
        switch (i) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
            case 5: return 6;
            case 6: return 7;
            default: return 0;
        }
    }
}
