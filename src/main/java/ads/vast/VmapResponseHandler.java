/*
 * Handles the HTTP response to a VMAP request for a VmapPlaybackTracker and, after whichever
 * branch runs, passes the tracker on to the next callback. A JSON body supplies the content URL
 * directly. Any other body goes through an XML pull parser into VastParser.VastHandler, whose
 * result becomes a VmapResponse. A usable response sets the tracker's content URL and adds its
 * linear, non-linear and display breaks, which AdBreakTracker then tracks. Each outcome is
 * reported through setSessionState as a pair of codes.
 */
package ads.vast;

import android.text.TextUtils;

import callback.CallbackResult;
import network.HttpResponse2;
import org.json.JSONException;
import org.json.JSONObject;
import gf.ErrorLog;
import logging.Logger2;
import ads.vmap.VmapResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class VmapResponseHandler implements ResponseCallback {
    public final VmapPlaybackTracker tracker;
    public final String requestUrl;
    public final ResponseCallback listener;

    public VmapResponseHandler(VmapPlaybackTracker tracker2, String url, ResponseCallback listener2) {
        this.tracker = tracker2;
        this.requestUrl = url;
        this.listener = listener2;
    }

    @Override
    public final void onResponse(CallbackResult response) {
        boolean isParsed;
        VmapResponse vmap;
        VmapPlaybackTracker tracker2 = this.tracker;
        String url = this.requestUrl;
        ResponseCallback listener2 = this.listener;
        tracker2.getClass();
        // The callback value is expected to be an HttpResponse2, and only status codes from 200 to
        // 299 lead to parsing.
        HttpResponse2 httpResponse = (HttpResponse2) response.value;
        int statusCode = httpResponse.statusCode;
        boolean isSuccess = statusCode >= 200 && statusCode < 300;
        if (isSuccess) {
            List<String> contentTypes = (List<String>) httpResponse.headers.get("Content-Type");
            // Only the first Content-Type value is checked, without regard to case; a missing
            // header gives "" and takes the XML path.
            String contentType = contentTypes == null ? "" : contentTypes.get(0);
            if (contentType.toLowerCase(Locale.ROOT).contains("application/json")) {
                try {
                    String response2 = new String(httpResponse.getContent(), StandardCharsets.UTF_8);
                    JSONObject parsed = new JSONObject(response2);
                    // The JSON body must hold a "url" field that parses as a URL. It becomes the
                    // content id with session state (4, -21), and a missing or malformed field
                    // gives (3, -21) instead.
                    tracker2.contentId = new URL(parsed.getString("url")).toString();
                    tracker2.setSessionState(4, -21);
                } catch (JSONException | MalformedURLException e) {
                    Logger2.exception(AdConstants.getTag(), "Could not parse URL from JSON", e);
                    tracker2.setSessionState(3, -21);
                }
            } else {
                byte[] vmapBuffer = httpResponse.getContent();
                ErrorLog log = VastParser.versionInfo;
                try {
                    ByteArrayInputStream input = new ByteArrayInputStream(vmapBuffer);
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(input, "UTF-8");
                    VastParser.VastHandler handler = new VastParser.VastHandler(tracker2);
                    // One attribute map is reused for every start tag and cleared after each
                    // handler call, so the handler must not keep a reference to it.
                    HashMap hashMap = new HashMap(3);
                    // Events are fed by hand: start tags with their attributes, end tags and text
                    // go to the handler until the document ends or the version is marked invalid.
                    int type = parser.getEventType();
                    while (true) {
                        // Parsing stops early once the handler marks the version invalid.
                        if (!handler.validVersion || type == XmlPullParser.END_DOCUMENT) {
                            break;
                        } else if (type == XmlPullParser.START_TAG) {
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                hashMap.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            handler.handleStartElement(parser.getName(), hashMap);
                            hashMap.clear();
                        } else if (type == XmlPullParser.END_TAG) {
                            handler.handleEndElement(parser.getName());
                        } else if (type == XmlPullParser.TEXT) {
                            handler.handleCharacters(parser.getText());
                        }
                        type = parser.next();
                    }
                    // A VmapResponse is built only when the handler saw a VMAP root and still
                    // reports a valid version; in every other case vmap stays null.
                    if (handler.isVmap) {
                        isParsed = handler.validVersion;
                        if (isParsed) {
                            vmap = new VmapResponse(handler, vmapBuffer);
                        } else {
                            Logger2.error(AdConstants.getTag(), "Failed to parse document: VAST not valid");
                            vmap = null;
                        }
                    } else {
                        Logger2.error(AdConstants.getTag(), "Failed to parse document: VMAP not found");
                        vmap = null;
                    }
                } catch (XmlPullParserException | IOException e2) {
                    Logger2.exception(AdConstants.getTag(), "Failed to parse VMAP", e2);
                    vmap = null;
                }
                // True means the result cannot be used: nothing was parsed, the stream duration is
                // zero, or the host or host suffix is empty.
                boolean isParsed2 = vmap == null || vmap.streamDurationMs == 0 || TextUtils.isEmpty(vmap.host) || TextUtils.isEmpty(vmap.hostSuffix);

                if (!isParsed2) {
                    Matcher matcher = VmapPlaybackTracker.schemePattern.matcher(url);
                    String scheme;
                    if (matcher.find()) {
                        scheme = matcher.group(1);
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Unable to match scheme in primary Url, assuming: http://");
                        scheme = "http://";
                    }
                    tracker2.contentId = android.support.v4.media.b_2.e(scheme).append(vmap.host).append(vmap.hostSuffix).toString();
                    // The parsed breaks are appended to the tracker's existing lists rather than
                    // replacing them.
                    tracker2.linearBreaks.addAll(vmap.linearAdBreaks);
                    tracker2.nonlinearBreaks.addAll(vmap.nonLinearAdBreaks);
                    tracker2.displayBreaks.addAll(vmap.displayAdBreaks);
                    AdConstants.getTag();
                    Logger2.debug(64, vmap.buildSummary());
                    tracker2.setSessionState(2, 0);
                } else {
                    // On failure the request URL itself is kept as the content id, and the second
                    // state code tells a null parse (-20) apart from a parsed but incomplete
                    // response (0).
                    tracker2.contentId = url;
                    String msg = String.format("Unable to parse VMAP data:%n - Stream duration:%s%n - Host node:%s%nHost suffix:%s", new Object[]{vmap != null ? Integer.valueOf(vmap.streamDurationMs) : "null", vmap != null ? vmap.host : "null", vmap != null ? vmap.hostSuffix : "null"});
                    AdConstants.getTag();
                    Logger2.debug(2, msg);
                    if (vmap == null) {
                        tracker2.setSessionState(4, -20);
                    } else {
                        tracker2.setSessionState(4, 0);
                    }
                }
            }
        } else {
            Logger2.error(AdConstants.getTag(),
                    androidx.activity.result.d_2.c("VMAP request failed, url: ", url, ", status: ").append(httpResponse.statusCode)
                    .append(", error: ").append(httpResponse.errorCode).toString());
            // A non-zero error value is reported when present, otherwise the HTTP status is used;
            // for example, status 404 with error value 0 gives state (3, 404).
            int error = httpResponse.errorCode.getValue();
            tracker2.setSessionState(3, error == 0 ? httpResponse.statusCode : error);
        }
        // Runs after every branch, so the listener receives the tracker whether or not parsing
        // succeeded.
        listener2.onResponse(new CallbackResult(tracker2));
    }
}
