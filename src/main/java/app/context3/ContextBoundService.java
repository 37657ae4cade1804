/*
 * Stores OkHttp cookies in a private shared-preferences file so they outlive the process. save
 * writes each persistent cookie under the key that key() builds, replacing any entry with that
 * key; delete removes entries by the same key; clear empties the file. load rebuilds the cookies
 * by parsing each stored value against the URL part of its key.
 */
package app.context3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the persistent cookies in shared preferences, one entry per cookie, keyed by its scheme,
 * domain, path and name and stored in Set-Cookie form. Session cookies are not kept.
 */
public final class ContextBoundService implements CookiePersistor {
    private final SharedPreferences preferences;

    public ContextBoundService(Context context) {
        this.preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> load() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            HttpUrl url = HttpUrl.parse(key.substring(0, key.lastIndexOf('|')));
            // A key whose URL does not parse, or a value that does not parse, is skipped instead
            // of failing the load.
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void save(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                editor.putString(key(cookie), cookie.toString());
            }
        }
        // All puts share one editor and are applied together.
        editor.apply();
    }

    @Override
    public void delete(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
