package backend;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Function;

/**
 * Back-end stand-in (see BackendServer): the member's messages (enable 0 unread, 1 read), banners
 * and articles, and the payment a message asks for (member/toPay). Banners and articles are public:
 * they answer without a token too. A message with an expensesId names one of the member's
 * "expenses"; member/toPay records an unpaid payment of it (payStatus "0") and answers, by type,
 * "1" an Alipay page's address or "2" WeChat prepay data. Nothing here marks anything paid.
 */
final class ContentApi {

    static void register(BackendServer server) {
        server.api("member/getMessages", true, ContentApi::messages);
        server.api("member/getMessage", true, r -> withMessage(r, r.str("id"), message -> ok(messageView(r.store, message))));
        server.api("member/setMessageReaded", true, r -> withMessage(r, r.str("msgId"), message -> {
            message.addProperty("enable", 1);
            return ok();
        }));
        server.api("member/toPay", true, ContentApi::toPay);
        server.api("banner/list", false, ContentApi::banners);
        server.api("article/getList", false, r -> Reply.page(Store.filter(articles(r.store), "id", "", ""), r));
        server.api("article/getDetail", false, r -> {
            JsonObject article = r.store.find("articles", "id", r.str("id"));
            return article == null ? fail("404", "文章不存在") : ok(article);
        });
    }

    /** enable 0 or 1 lists the unread or read messages, any other value all of them. */
    static Object messages(Request r) {
        String enable = r.str("enable");
        return Reply.page(Store.filter(r.store.where("messages", "memberId", r.userId()), "enable",
                enable.equals("0") || enable.equals("1") ? enable : "", ""), r);
    }

    /** Runs the handler on the user's message with the id, or answers 404. */
    static Object withMessage(Request r, String id, Function<JsonObject, Object> handler) {
        JsonObject message = r.store.find("messages", "id", id);
        if (message == null || !Store.str(message, "memberId").equals(r.userId())) {
            return fail("404", "消息不存在");
        }
        return handler.apply(message);
    }

    /** The message with the amount and payStatus of the expense it names, if any. */
    static JsonObject messageView(Store store, JsonObject message) {
        JsonObject view = message.deepCopy();
        JsonObject expense = store.find("expenses", "id", Store.str(message, "expensesId"));
        if (expense != null) {
            Reply.put(view, "amount", expense.get("amount"), "payStatus", expense.get("payStatus"));
        }
        return view;
    }

    static Object toPay(Request r) {
        JsonObject expense = r.store.find("expenses", "id", r.str("expensesId"));
        if (expense == null || !Store.str(expense, "memberId").equals(r.userId())) {
            return fail("404", "费用不存在");
        }
        if (Store.str(expense, "payStatus").equals("1")) {
            return fail("500", "该费用已支付");
        }
        String type = r.str("type");
        if (!type.equals("1") && !type.equals("2")) {
            return fail("500", "不支持的支付方式");
        }
        String id = r.store.newId("P");
        r.store.array("payments").add(obj("id", id, "expensesId", Store.str(expense, "id"), "memberId", r.userId(),
                "kind", "member", "payType", type, "amount", expense.get("amount"), "payStatus", "0",
                "createTime", Store.now()));
        if (type.equals("1")) {
            return ok(r.apiBase + "h5/alipay.html?paymentId=" + id);
        }
        return ok(obj("appid", r.store.config().get("wxAppId"), "partnerid", "1900000109", "prepayid", "wx" + id,
                "package", "Sign=WXPay", "noncestr", Long.toHexString(System.nanoTime()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in"));
    }

    /** type "" lists every banner, else those of the type. */
    static Object banners(Request r) {
        List<JsonObject> banners = r.store.where("banners", r.str("type").isEmpty() ? null : "type", r.str("type"));
        JsonArray data = new JsonArray();
        banners.forEach(data::add);
        return ok(data);
    }

    /** The articles without their steps. */
    static List<JsonObject> articles(Store store) {
        List<JsonObject> list = store.where("articles", null, null);
        list.replaceAll(article -> {
            JsonObject view = article.deepCopy();
            view.remove("items");
            return view;
        });
        return list;
    }
}
