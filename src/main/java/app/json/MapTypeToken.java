package app.json;

import java.util.Map;

import json.reflect.TypeToken;

/**
 * Type token for JSON parsing of dynamic JSON content.
 */
public final class MapTypeToken extends TypeToken<Map<String, Object>> {

}
