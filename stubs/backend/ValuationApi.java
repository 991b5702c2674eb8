package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Back-end stand-in (see BackendServer): the valuation service (envelope {"status":200,...}).
 * Brands (cateType 0 phones, 1 tablets), their models (brand categories) with SKU attributes, and
 * the price: the model's stored price plus the delta of each chosen SKU parameter, never below 0;
 * the trend multiplies it by config.trend for the three months before. Also a model's SKU
 * attributes and the search of models by model or brand name.
 */
final class ValuationApi {

    static void register(BackendServer server) {
        server.valuation("brands", r -> items(r.store.where("brands", "cateType", r.str("cateType")), r));
        server.valuation("brandCates", r -> items(r.store.where("models", "brandId", r.str("brandId")), r));
        server.valuation("price", ValuationApi::price);
        server.valuation("priceTrend", ValuationApi::trend);
        server.valuation("skuCategories", ValuationApi::skuCategories);
        server.valuation("searchBrands", ValuationApi::search);
    }

    /** A model's SKU attributes: name, multiple (any number may be chosen) and the options. */
    static Object skuCategories(Request r) {
        JsonObject model = r.store.find("models", "id", r.str("cateGoryId"));
        if (model == null) {
            return Reply.obj("status", 404, "msg", "没有这个型号");
        }
        JsonArray list = new JsonArray();
        for (JsonElement sku : model.getAsJsonArray("skus")) {
            JsonObject attr = sku.getAsJsonObject();
            JsonArray params = new JsonArray();
            for (JsonElement param : attr.getAsJsonArray("params")) {
                params.add(Reply.obj("id", param.getAsJsonObject().get("id"), "name", param.getAsJsonObject().get("name")));
            }
            list.add(Reply.obj("name", attr.get("name"), "multiple", attr.has("multiple") && attr.get("multiple").getAsBoolean(),
                    "paramList", params));
        }
        return Reply.status(Reply.obj("list", list));
    }

    /** Models whose name or brand name holds the content (any case), with their brand and cateType. */
    static Object search(Request r) {
        String content = r.str("content").trim().toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject model : r.store.where("models", null, null)) {
            JsonObject brand = r.store.find("brands", "id", Store.str(model, "brandId"));
            String brandName = Store.str(brand, "name");
            if (Store.str(model, "name").toLowerCase().contains(content) || brandName.toLowerCase().contains(content)) {
                hits.add(Reply.obj("id", model.get("id"), "name", model.get("name"), "brandName", brandName,
                        "cateType", brand == null ? 0 : brand.get("cateType").getAsInt()));
            }
        }
        return Reply.status(Reply.obj("total", hits.size(), "items", Reply.slice(hits, r.num("pageSize", 10), r.num("pageNo", 1))));
    }

    static Object items(List<JsonObject> all, Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : all) {
            JsonObject copy = item.deepCopy();
            copy.remove("skus");
            items.add(copy);
        }
        return Reply.status(Reply.obj("total", items.size(), "items", Reply.slice(items, r.num("pageSize", 10), r.num("page", 1))));
    }

    static Object price(Request r) {
        JsonObject spec = JsonParser.parseString(r.str("InsuredServiceGetSkuSpecRequest")).getAsJsonObject();
        JsonObject model = r.store.find("models", "id", Store.str(spec, "categoryId"));
        if (model == null) {
            return Reply.obj("status", 404, "msg", "没有这个型号");
        }
        Set<String> chosen = new HashSet<>();
        for (String key : new String[]{"channel", "model", "memory", "color", "repair", "gsm"}) {
            chosen.add(Store.str(spec, key));
        }
        JsonObject calc = JsonParser.parseString(r.str("InsuredServiceCalcPriceRequest")).getAsJsonObject();
        if (calc.has("skuCategoryIds")) {
            calc.getAsJsonArray("skuCategoryIds").forEach(id -> chosen.add(id.getAsString()));
        }
        int price = model.get("price").getAsInt();
        for (JsonElement sku : model.getAsJsonArray("skus")) {
            for (JsonElement param : sku.getAsJsonObject().getAsJsonArray("params")) {
                if (chosen.contains(Store.str(param.getAsJsonObject(), "id"))) {
                    price += param.getAsJsonObject().get("delta").getAsInt();
                }
            }
        }
        return Reply.status(Reply.obj("price", Math.max(0, price)));
    }

    static Object trend(Request r) {
        int price = r.num("price", 0);
        JsonObject reply = Reply.obj("status", 200, "msg", "成功");
        String[] keys = {"price", "price1", "price2", "price3"};
        for (int i = 0; i < keys.length; i++) {
            reply.addProperty(keys[i], Math.round(price * r.store.config().getAsJsonArray("trend").get(i).getAsDouble()));
        }
        return reply;
    }
}
