package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Back-end stand-in (see BackendServer): the four-level area tree (province, city, county, street;
 * provinces have parentId "") and the dictionary (express companies, banks).
 */
final class AreaApi {

    static void register(BackendServer server) {
        server.api("area/getList", true, AreaApi::areas);
        server.api("dic/query", true, r -> Reply.page(r.store.where("dictionary", "type", r.str("type")), 100, 1));
    }

    static Object areas(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject area : r.store.where("areas", "parentId", r.str("parentId"))) {
            rows.add(Reply.obj("id", area.get("id"), "name", area.get("name")));
        }
        return Reply.page(rows, 100, 1);
    }
}
