package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Back-end stand-in (see BackendServer): the reply envelopes. The API answers
 * {"code":"200","msg":"成功","data":...}, paged lists {"code":"200","total":N,"rows":[...]}; the
 * valuation service answers {"status":200,"data":...}.
 */
final class Reply {

    static final Gson GSON = new Gson();

    static JsonObject ok() {
        return answer("200", "成功");
    }

    static JsonObject ok(Object data) {
        return put(ok(), "data", data);
    }

    static JsonObject fail(String code, String msg) {
        return answer(code, msg);
    }

    static JsonObject answer(String code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** Page pageNumber (1-based) of pageSize rows, with the total of all rows. */
    static JsonObject page(List<JsonObject> rows, int pageSize, int pageNumber) {
        return put(ok(), "total", rows.size(), "rows", slice(rows, pageSize, pageNumber));
    }

    static JsonObject page(List<JsonObject> rows, Request r) {
        return page(rows, r.num("pageSize", 10), r.num("pageNumber", 1));
    }

    static JsonArray slice(List<JsonObject> rows, int pageSize, int pageNumber) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNumber - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The valuation service's envelope. */
    static JsonObject status(Object data) {
        return obj("status", 200, "msg", "成功", "data", data);
    }

    /** An object of key, value, key, value... */
    static JsonObject obj(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    /** Sets key, value, key, value... on the object. */
    static JsonObject put(JsonObject object, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], tree(pairs[i + 1]));
        }
        return object;
    }

    static JsonElement tree(Object data) {
        return data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
    }
}
