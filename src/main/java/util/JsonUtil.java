package util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Gson helpers for the JSON that screens hand each other in Intent extras. */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }

    /**
     * A JSON object as a map in key order: whole-number keys come back as Integer (JSON object keys
     * are strings), the others as String; values as Gson reads them (strings stay String).
     */
    public static Map<Object, Object> parseMap(String json) {
        Map<Object, Object> map = new LinkedHashMap<>();
        Map<String, Object> parsed = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        for (Map.Entry<String, Object> entry : parsed.entrySet()) {
            String key = entry.getKey();
            map.put(key.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(key) : key, entry.getValue());
        }
        return map;
    }
}
