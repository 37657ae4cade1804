package app.context3;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Keeps the cookies of the HTTP clients across app starts.
 */
public interface CookiePersistor {
    List<Cookie> load();

    void save(Collection<Cookie> cookies);

    void delete(Collection<Cookie> cookies);

    void clear();
}
