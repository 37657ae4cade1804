/*
 * Gathers unrelated helpers in one class. Several static instances with role names share the same
 * methods: they send a device request and complete its task, create lists, read the current flags
 * and ignore results. Static helpers build a Custom Tabs view intent and pick and cache its
 * browser package, escape bytes into a quoted-literal form, read view attributes into an ordered
 * map, and find or create the app's config component. After class setup, the cached browser
 * package is the only static state that changes.
 */
package cast.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.reflect.KClass;

import app.common.api.ApiResult;

import apicall.ServiceCall;

import apiclient.ResultHandler;

import app.cast.controls.PlayerListener;
import app.cast.internal.CastDeviceControllerProxy;
import app.cast.internal.CastLogger;
import app.cast.internal.CastServiceClient;
import app.config3.AppComponent;
import app.config3.ConfigProvider;
import javax.inject.Provider;

import attrs.AttributeLookup;

import bytes.ByteSequence;

import collections2.CollectionUtils;
import collections2.CollectionsUtil;
import collections.IterableFilters;

import compat.BundleSupport;

import core.CoreApplication;

import customtabs.TabIntent;

import app.config5.AppDependencies;

import factory.InstanceFactory;

import flags.FlagStore;

import flow.ValueHolder;

import intrinsics.ClassRefs;

import logging.Logger2;

import sync.Marker;

import measurement.FlagList;
import measurement.FlagSupplier;

import ranges.IntSpan;
import ranges.IntSpanIterator;

import reflection.TypeRef;

import sentinels.NullMarker;

import tasks.TaskCompletion;

import tuples.ValuePair;

import app.buffer.table.TableCache;

public final class CustomTabsHelper implements ServiceCall, InstanceFactory, PlayerListener, Provider, ResultHandler, FlagSupplier {
    // Package of the browser used for custom tabs, resolved on first use.
    public static String cachedPackage;
    /**
     * These instances, and the others down to FLAG_SUPPLIER, are all the same class with the same
     * behavior, so any one of them serves for any of its interfaces.
     */
    public static final CustomTabsHelper INSTANCE = new CustomTabsHelper();
    public static final CustomTabsHelper CALL = new CustomTabsHelper();
    public static final CustomTabsHelper FACTORY = new CustomTabsHelper();
    public static final CustomTabsHelper PLAYER_LISTENER = new CustomTabsHelper();
    public static final CustomTabsHelper PROVIDER = new CustomTabsHelper();
    public static final CustomTabsHelper RESULT_HANDLER = new CustomTabsHelper();
    public static final Marker NONE = new Marker("NONE");
    public static final Marker PENDING = new Marker("PENDING");
    /**
     * A single shared zero-length array can be reused because an empty array has no elements to
     * change.
     */
    public static final TypeRef[] EMPTY_TYPES = new TypeRef[0];
    public static final CustomTabsHelper FLAG_SUPPLIER = new CustomTabsHelper();

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        CastServiceClient client = (CastServiceClient) obj;
        TaskCompletion completion = (TaskCompletion) obj2;
        CastLogger log = CastApiClient.LOG;
        CastDeviceControllerProxy service = (CastDeviceControllerProxy) client.getService();
        service.transact(19, service.obtainData());
        completion.setResult(Boolean.TRUE);
    }

    @Override
    public final Object create() {
        return new ArrayList();
    }

    @Override
    public final Object get() {
        List flagList = FlagList.ALL;
        return FlagStore.INSTANCE.get().current();
    }

    @Override
    public final void onResult(ApiResult result) {
    }

    /**
     * Stores NullMarker.VALUE in place of null so the holder never contains null itself; any other
     * object is stored as given.
     */
    public static final ValueHolder holderOf(Object obj) {
        return new ValueHolder<>(obj == null ? NullMarker.VALUE : obj);
    }

    /**
     * Returns a VIEW intent for uri that carries Custom Tabs extras and targets a chosen browser
     * package. The first call that finds a package stores it in cachedPackage, and later calls
     * reuse it without querying again, so apps installed or removed afterwards are not seen. When
     * no package is found, the intent gets a null package and the lookup runs again on the next
     * call.
     */
    public static Intent createCustomTabsIntent(Uri uri, Context context) {
        Intent intent = new Intent("android.intent.action.VIEW");
        String str = null;
        // The session extra is stored with a null binder so that the key is present even without a
        // Custom Tabs session.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            BundleSupport.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        // From here on the intent that TabIntent exposes is used, and the uri and the package are
        // set on it.
        Intent intent2 = new TabIntent(intent).intent;
        intent2.setData(uri);
        String str2 = cachedPackage;
        if (str2 == null) {
            PackageManager packageManager = context.getPackageManager();
            // Resolving a plain http VIEW intent gives the default browser, with str left null if
            // there is none; the query below then lists every activity that views such links.
            Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo resolveActivity = packageManager.resolveActivity(intent3, 65536);
            if (resolveActivity != null) {
                str = resolveActivity.activityInfo.packageName;
            }
            boolean z = true;
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent3, 131072);
            ArrayList arrayList = new ArrayList();
            // Keeps only the apps that also expose a Custom Tabs service. A package listed by
            // several activities is added once per activity, so the list can hold duplicates.
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                Intent intent4 = new Intent();
                intent4.setAction("android.support.customtabs.action.CustomTabsService");
                intent4.setPackage(resolveInfo.activityInfo.packageName);
                if (packageManager.resolveService(intent4, 0) != null) {
                    String str3 = resolveInfo.activityInfo.packageName;
                    arrayList.add(str3);
                }
            }
            // With no Custom Tabs app, the default browser is used; it may be null, and then the
            // lookup repeats on the next call.
            if (arrayList.isEmpty()) {
                cachedPackage = str;
            } else if (arrayList.size() == 1) {
                cachedPackage = (String) arrayList.get(0);
            } else {
                // With several candidates, the default browser is used only if it is a candidate
                // and no specialized handler exists; otherwise the Chrome packages below are
                // tried.
                boolean useDefault = false;
                if (str != null && str.length() != 0) {
                    // The default browser is kept when no app has a specialized handler for web links.
                    try {
                        List queryIntentActivities2 = context.getPackageManager().queryIntentActivities(intent3, 64);
                        boolean found = false;
                        if (queryIntentActivities2.size() != 0) {
                            Iterator it = queryIntentActivities2.iterator();
                            while (it.hasNext()) {
                                ResolveInfo resolveInfo2 = (ResolveInfo) it.next();
                                IntentFilter intentFilter = resolveInfo2.filter;
                                // A match needs a resolved filter that names at least one data
                                // authority and one data path, with activity info present; the
                                // first match ends the scan.
                                if (intentFilter != null && intentFilter.countDataAuthorities() != 0 && intentFilter.countDataPaths() != 0 && resolveInfo2.activityInfo != null) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        z = found;
                    } catch (RuntimeException e) {
                        Logger2.INSTANCE.report("Runtime exception while getting specialized handlers", e);
                        z = false;
                    }
                    if (!z && arrayList.contains(str)) {
                        cachedPackage = str;
                        useDefault = true;
                    }
                }
                if (!useDefault) {
                    // The packages are tried in the order written. For example, with candidates
                    // com.chrome.beta and X, where X is the default but a specialized handler
                    // exists, X is skipped and com.chrome.beta is chosen. If none of these is a
                    // candidate, cachedPackage stays null, as it was on entry.
                    if (arrayList.contains("com.android.chrome")) {
                        cachedPackage = "com.android.chrome";
                    } else {
                        if (arrayList.contains("com.chrome.beta")) {
                            cachedPackage = "com.chrome.beta";
                        } else {
                            if (arrayList.contains("com.chrome.dev")) {
                                cachedPackage = "com.chrome.dev";
                            } else {
                                if (arrayList.contains("com.google.android.apps.chrome")) {
                                    cachedPackage = "com.google.android.apps.chrome";
                                }
                            }
                        }
                    }
                }
            }
            str2 = cachedPackage;
        }
        // A null package leaves the intent unrestricted, so the system picks the handler.
        intent2.setPackage(str2);
        return intent2;
    }

    /**
     * Escapes each byte in C style. A double quote, an apostrophe or a backslash gets a leading
     * backslash, bytes 7 to 13 get letter escapes, printable ASCII from 32 to 126 is copied, and
     * every other byte becomes a backslash followed by three octal digits.
     */
    public static String escapeBytes(ByteSequence sequence) {
        StringBuilder sb = new StringBuilder(sequence.size());
        for (int i = 0; i < sequence.size(); i++) {
            byte b = sequence.byteAt(i);
            if (b != 34) {
                if (b != 39) {
                    if (b != 92) {
                        switch (b) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // The cast to char is exact because b lies between 32 and 126
                                // here.
                                if (b >= 32 && b <= 126) {
                                    sb.append((char) b);
                                    break;
                                } else {
                                    sb.append('\\');
                                    // The three digits take bits 7-6, 5-3 and 2-0 of the byte. The
                                    // masks drop the sign extension from the int promotion, so
                                    // byte -1 gives \377, byte 127 gives \177 and byte 0 gives
                                    // \000.
                                    sb.append((char) (((b >>> 6) & 3) + 48));
                                    sb.append((char) (((b >>> 3) & 7) + 48));
                                    sb.append((char) ((b & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * Builds a map from the attributes. AttributeLookup turns each index of attributeSet into a
     * pair, and the pairs are stored in index order, with a later equal key replacing the earlier
     * value. Entries whose value is -1 are then dropped. Every value must be a Number, or the
     * filtering step throws ClassCastException.
     */
    public static final LinkedHashMap parseAttributes(AttributeSet attributeSet, Set set) {
        AttributeLookup lookup = new AttributeLookup(attributeSet, set);
        IntSpan span = TableCache.until(0, attributeSet.getAttributeCount());
        // The capacity comes from the span's size through TableCache.capacityFor and is raised to
        // at least 16.
        int capacity = TableCache.capacityFor(CollectionsUtil.sizeOrDefault(span, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        IntSpanIterator it = span.iterator();
        while (it.hasNext) {
            ValuePair pair = (ValuePair) lookup.invoke(it.next());
            linkedHashMap.put(pair.first, pair.second);
        }
        // The second map keeps the first map's iteration order while dropping the -1 values. Each
        // key therefore sits at the first index where it appeared, even if a later index replaced
        // its value.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            if (((Number) entry.getValue()).intValue() != -1) {
                linkedHashMap2.put(entry.getKey(), entry.getValue());
            }
        }
        return linkedHashMap2;
    }

    /**
     * Returns the first ConfigProvider among the application's components. If there is none, an
     * AppComponent is built from the app dependencies and added to components, so later calls
     * return that same instance.
     */
    public static final ConfigProvider getOrCreateComponent(CoreApplication coreApplication) {
        KClass kClass = ClassRefs.of(ConfigProvider.class);
        ConfigProvider configProvider = (ConfigProvider) CollectionUtils.firstOrNull(IterableFilters.filterIsInstance(coreApplication.components, TableCache.classOf(kClass)));
        if (configProvider == null) {
            AppDependencies dependencies = coreApplication.getAppDependencies();
            AppComponent appComponent = new AppComponent(dependencies);
            coreApplication.components.add(appComponent);
            return appComponent;
        }
        return configProvider;
    }
}
