/*
 * Describes a request: target URL, timeout in milliseconds and request headers.
 */
package network;

import android.text.TextUtils;

import ads.vast.AdConstants;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequest {

    public final int timeoutMillis;

    public String url;
    public final Map<String, String> headers;

    public HttpRequest(String url, int timeout) {

        this.url = url;
        this.headers = new HashMap();

        this.timeoutMillis = timeout;
    }

    public HttpRequest(int timeout, String url, String userAgent, AbstractMap headers) {

        this.url = url;
        this.timeoutMillis = timeout;

        this.headers = headers;
        // The caller's map is kept and changed in place, not copied. A null or empty user agent
        // falls back to the shared default.
        this.headers.put("User-Agent", TextUtils.isEmpty(userAgent) ? AdConstants.userAgent : userAgent);
    }
}
