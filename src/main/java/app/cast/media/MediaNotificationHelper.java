/*
 * Holds two objects, source and tag, whose types depend on the constructor. A Context gives its
 * Resources and a resource package name for string lookups by name. An ImageHolder and a
 * MediaNotificationService serve onBitmapLoaded, and other pairs serve applyOption as OptionSet
 * and key, or queryDeviceName as ContextHolder and key. Each method casts the fields to the types
 * it needs, so calling a method on an instance built for another role throws ClassCastException.
 */
package app.cast.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.cast.framework.media.MediaNotificationService;

import de.ixravan.mobile.R;

import app.bitmaps.BitmapCallback;

import java.util.HashMap;

import app.options.ContextHolder;
import app.options.Option;
import app.options.OptionApplier;
import app.options.OptionSet;
import app.options.ProviderCache;
import app.options.ProviderObserver;

import util.Preconditions;

public final class MediaNotificationHelper implements BitmapCallback, OptionApplier {
    public final Object source;
    public final Object tag;

    public MediaNotificationHelper(Context ctx) {
        Preconditions.checkNotNull(ctx);
        this.source = ctx.getResources();
        // The package that owns this string resource becomes the package searched by
        // getStringResource.
        this.tag = ((Resources)source).getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public MediaNotificationHelper(Object source, String tag) {
        this.source = source;
        this.tag = tag;
    }

    public MediaNotificationHelper(MediaNotificationService service, ImageHolder holder) {
        this.tag = service;
        this.source = holder;
    }

    @Override
    public final OptionSet applyOption(Option option) {
        OptionSet options = ((OptionSet)source).newOptions();
        options.put((String)tag, option);
        // Besides storing the option, the key is also marked true in the options' values map.
        options.values.put((String)tag, true);
        return options;
    }

    public final String getStringResource(String name) {
        // getIdentifier returns 0 when no string of that name exists in the package, and that case
        // returns null.
        int id = ((Resources)source).getIdentifier(name, "string", (String)tag);
        if (id == 0) {
            return null;
        } else {
            return ((Resources)source).getString(id);
        }
    }

    /**
     * The bitmap is stored on the holder before the holder is handed to the service, so the
     * service's next call sees the new value.
     */
    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        ((ImageHolder)source).value = bitmap;
        ((MediaNotificationService)tag).m = (ImageHolder)source;
        ((MediaNotificationService)tag).c();
    }

    /**
     * Returns the provider's string for key tag, or null. The cache it uses is static, so every
     * instance shares it, and every access to it is guarded by the ProviderCache class lock.
     */
    public final Object queryDeviceName() {
        ContextHolder holder = ((ContextHolder)this.source);
        Object key = this.tag;
        Object result = null;
        ContentResolver resolver = holder.context.getContentResolver();
        Uri uri = ProviderCache.contentUri;
        Object currentGeneration;

        // Values are cached per generation; a content change starts a new generation.
        synchronized(ProviderCache.class) {
            // The first call creates the cache and a generation token and registers an observer
            // for the URI and its descendants.
            if (ProviderCache.cache == null) {
                ProviderCache.invalidated.set(false);
                ProviderCache.cache = new HashMap();
                ProviderCache.generation = new Object();
                ProviderObserver observer = new ProviderObserver();
                resolver.registerContentObserver(ProviderCache.contentUri, true, observer);
            } else if (ProviderCache.invalidated.getAndSet(false)) {
                ProviderCache.cache.clear();
                ProviderCache.pendingEntries.clear();
                ProviderCache.failedEntries.clear();
                ProviderCache.missEntries.clear();
                ProviderCache.staleEntries.clear();
                ProviderCache.generation = new Object();
            }

            // The token is read under the lock so that a result from the unlocked query below can
            // be dropped if the cache is reset in the meantime.
            currentGeneration = ProviderCache.generation;

            // A key stored with null counts as a remembered miss and returns null without a new
            // query.
            if (ProviderCache.cache.containsKey(key)) {
                String cached = (String)ProviderCache.cache.get(key);
                if (cached != null) {
                    result = cached;
                }

                return result;
            } else {
                int totalCount = ProviderCache.projection.length;
            }
        }

        // The query runs outside the lock, with the key as its only selection argument and no
        // selection text.
        Cursor cursor = resolver.query(ProviderCache.contentUri, null, null, new String[]{ (String)key }, null);
        // A null cursor caches nothing and returns null.
        if (cursor != null) {
            String value = null;

            try {
                // An empty cursor caches null for the key, but only if the generation is
                // unchanged.
                if (!cursor.moveToFirst()) {
                    synchronized (ProviderCache.class) {
                        if (currentGeneration == ProviderCache.generation) {
                            ProviderCache.cache.put(key, null);
                        }
                    }
                } else {
                    // The value is read from column index 1 of the first row.
                    value = cursor.getString(1);
                    if (value != null && value.equals(null)) {
                        value = null;
                    }

                    synchronized (ProviderCache.class) {
                        // Identity comparison: a token replaced by a reset no longer matches, so a
                        // stale value is not stored in the new cache.
                        if (currentGeneration == ProviderCache.generation) {
                            ProviderCache.cache.put(key, value);
                        }
                    }
                }
            } finally {
                // The cursor is closed even if reading or caching throws.
                cursor.close();
            }

            if (value != null) {
                result = value;
            }
        }

        return result;
    }
}
