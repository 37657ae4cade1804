package app.json;

import java.util.List;

import json.reflect.TypeToken;

/**
 * Type token for JSON parsing of generic lists.
 */
public final class ListTypeToken extends TypeToken<List<Object>> {

}
