package backend;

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
 * the trend multiplies it by config.trend for the three months before.
 */
final class ValuationApi {

    static void register(BackendServer server) {
        server.valuation("brands", r -> items(r.store.where("brands", "cateType", r.str("cateType")), r));
        server.valuation("brandCates", r -> items(r.store.where("models", "brandId", r.str("brandId")), r));
        server.valuation("price", ValuationApi::price);
        server.valuation("priceTrend", ValuationApi::trend);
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
