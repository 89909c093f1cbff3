/*
 * Stand-in server (cloud HTTP API + teleport relay + home controller), not part of the app:
 * JSON helpers over org.json (Android's copy, whose JSONException is checked).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Small wrappers that turn org.json's checked JSONException into an unchecked one. */
public final class Json {

    private Json() {
    }

    /** Builds an object from key, value pairs: o("a", 1, "b", "x"). Null values are skipped. */
    public static JSONObject o(Object... kv) {
        JSONObject obj = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                put(obj, String.valueOf(kv[i]), kv[i + 1]);
            }
        }
        return obj;
    }

    public static JSONObject put(JSONObject obj, String key, Object value) {
        try {
            return obj.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON object: " + e.getMessage());
        }
    }

    public static JSONArray parseArray(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON array: " + e.getMessage());
        }
    }

    /** An object from text, or null when the text is empty or not an object. */
    public static JSONObject tryParse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** A value that is either an object or JSON text holding one; null otherwise. */
    public static JSONObject objectOrText(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return tryParse((String) value);
        }
        return null;
    }

    /** A value that is either an array or JSON text holding one; an empty array otherwise. */
    public static JSONArray arrayOrText(Object value) {
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String && !((String) value).trim().isEmpty()) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                return new JSONArray();
            }
        }
        return new JSONArray();
    }

    public static JSONObject getObject(JSONArray array, int index) {
        try {
            return array.getJSONObject(index);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The value as text, or null when the key is missing or null. */
    public static String str(JSONObject obj, String key) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return null;
        }
        return String.valueOf(obj.opt(key));
    }

    public static JSONObject copy(JSONObject obj) {
        return obj == null ? null : parse(obj.toString());
    }

    public static JSONObject readObject(File file) throws IOException {
        return parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public static JSONArray readArray(File file) throws IOException {
        return parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public static String pretty(Object value) {
        try {
            if (value instanceof JSONObject) {
                return ((JSONObject) value).toString(2);
            }
            if (value instanceof JSONArray) {
                return ((JSONArray) value).toString(2);
            }
        } catch (JSONException e) {
            // fall through
        }
        return String.valueOf(value);
    }

    /**
     * True when every key of pattern is in target with an equal value: objects are compared the
     * same way (target may hold more keys), other values as text ignoring case. An empty pattern
     * matches everything.
     */
    public static boolean matches(JSONObject pattern, JSONObject target) {
        if (pattern == null) {
            return true;
        }
        if (target == null) {
            return pattern.length() == 0;
        }
        Iterator<String> keys = pattern.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!target.has(key)) {
                return false;
            }
            Object want = pattern.opt(key);
            Object have = target.opt(key);
            if (want instanceof JSONObject) {
                JSONObject haveObj = objectOrText(have);
                if (!matches((JSONObject) want, haveObj)) {
                    return false;
                }
            } else if (want instanceof JSONArray) {
                if (!String.valueOf(want).equals(String.valueOf(have))) {
                    return false;
                }
            } else if (!String.valueOf(want).equalsIgnoreCase(String.valueOf(have))) {
                return false;
            }
        }
        return true;
    }

    /** Parses the controller's bare "key:value,key:value" text (values hold no comma). */
    public static LinkedHashMap<String, String> parsePairs(String text) {
        LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
        if (text == null) {
            return pairs;
        }
        String body = text.trim();
        if (body.startsWith("{") && body.endsWith("}")) {
            body = body.substring(1, body.length() - 1);
        }
        for (String part : body.split(",")) {
            int colon = part.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String key = unquote(part.substring(0, colon).trim());
            String value = unquote(part.substring(colon + 1).trim());
            if (!key.isEmpty()) {
                pairs.put(key, value);
            }
        }
        return pairs;
    }

    public static String formatPairs(Map<String, String> pairs) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.toString();
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
